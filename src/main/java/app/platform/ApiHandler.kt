/*
 * Adapts one object to many callback interfaces: `kind` selects the role an instance plays, and
 * `target` holds the object that each method casts and forwards to. Menu callbacks reach a
 * presenter, popup or toolbar target, and c() posts a delayed step per menu that d() later cancels
 * using the same menu token. Flow methods either delegate or run a stored block, while updateState
 * and currentState compare-and-set and read a state kept in an o_2 holder. Method-channel calls
 * answer connectivity checks and vibration requests. Calling a method whose target cast does not
 * fit the instance's target fails with ClassCastException.
 */
package app.platform

import android.media.AudioAttributes
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.MenuItem
import android.view.PointerIcon
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar

import c5.p_2

import h.j0_2

import io.flutter.plugin.platform.w_2

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Objects
import java.util.concurrent.atomic.AtomicInteger

import k.f0_2
import k.y

import k0.i0_2
import k0.k0_2
import k0.r0_2
import k0.s0_2
import k0.s_2

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import l.a1_2
import l.g2_2
import l.i3_2
import l.m3_2

import o5.o_2

import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

import q2.e0_2

import u0.q_2

/**
 * `kind` is read by q, toString and v to pick a branch; other methods assume `target` already has
 * the type they cast to.
 */
class ApiHandler(val kind: Int, val target: Any) : l_2, g2_2, o5.d_2, y, k.k_2, a1_2, k0.h_2, g4.m_2 {
	/**
	 * Kind 8 creates the o_2 state holder that updateState and currentState expect; kind 20
	 * creates an access-ordered LinkedHashMap (third argument true); every other kind starts with
	 * a zero AtomicInteger.
	 */
	constructor(kind: Int) : this(
		kind,
		when (kind) {
			8 -> o_2(s0_2.b)
			20 -> LinkedHashMap<Any, Any>(0, 0.75f, true)
			else -> AtomicInteger(0)
		}
	)
	constructor(view: TextView) : this(25, r0.g_2(view))
	constructor(text: EditText) : this(24, p2.d_2(text))
	constructor(block: p_2) : this(19, block)

	override fun f(menu: k.m_2): Boolean {
		val presenter = target as l.j_2
		// A menu that is the presenter's own `g` is not forwarded, so the result is false; for any
		// other menu it requires `A` to be non-null first.
		if (menu !== presenter.g) {
			Objects.requireNonNull((menu as f0_2).A)

			val callback = presenter.i

			if (callback != null) return callback.f(menu)
		}
		return false
	}

	override fun a(menu: k.m_2, closing: Boolean) {
		// For f0_2 menus, c(false) runs on menu.z.k() before the callback is told, so that cleanup
		// happens even when `i` is null.
		if (menu is f0_2) menu.z.k().c(false)

		val callback = (this.target as l.j_2).i
		callback?.a(menu, closing)
	}

	override suspend fun k(transform: p_2): Any? {
		// Wraps the transform in o0.c_2 with null and 0, then suspends in the target's k until it
		// returns.
		return (this.target as k0.h_2).k(o0.c_2(transform, null, 0))
	}

	override fun b(): Array<String> {
		return (this.target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
	}

	override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
		// Passes the interface class and the raw converter object to h6.a_2.f and casts the result
		// back to that interface; getStatics does the same for the statics object.
		return h6.a_2.f(WebkitToCompatConverterBoundaryInterface::class.java, (this.target as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter) as WebkitToCompatConverterBoundaryInterface
	}

	override fun getStatics(): StaticsBoundaryInterface {
		return h6.a_2.f(StaticsBoundaryInterface::class.java, (this.target as WebViewProviderFactoryBoundaryInterface).statics) as StaticsBoundaryInterface
	}

	// Maps a cursor kind name to a system pointer icon type; unknown names fall back to 1000.
	fun showSystemCursor(cursorKind: String) {
		val view = (this.target as e0_2).f as i4.b_2

		// The name-to-icon map is built once and cached in e0_2.h.
		if (e0_2.h == null) {
			val cursors = i4.a_2(0)
			// Several names share one type, e.g. "resizeLeft", "resizeRight" and "resizeColumn"
			// all give 1014, and "none" gives 0.
			cursors["alias"] = 1010
			cursors["allScroll"] = 1013
			cursors["basic"] = 1000
			cursors["cell"] = 1006
			cursors["click"] = 1002
			cursors["contextMenu"] = 1001
			cursors["copy"] = 1011
			cursors["forbidden"] = 1012
			cursors["grab"] = 1020
			cursors["grabbing"] = 1021
			cursors["help"] = 1003
			cursors["move"] = 1013
			cursors["none"] = 0
			cursors["noDrop"] = 1012
			cursors["precise"] = 1007
			cursors["text"] = 1008
			cursors["resizeColumn"] = 1014
			cursors["resizeDown"] = 1015
			cursors["resizeDownLeft"] = 1016
			cursors["resizeDownRight"] = 1017
			cursors["resizeLeft"] = 1014
			cursors["resizeLeftRight"] = 1014
			cursors["resizeRight"] = 1014
			cursors["resizeRow"] = 1015
			cursors["resizeUp"] = 1015
			cursors["resizeUpDown"] = 1015
			cursors["resizeUpLeft"] = 1017
			cursors["resizeUpRight"] = 1016
			cursors["resizeUpLeftDownRight"] = 1017
			cursors["resizeUpRightDownLeft"] = 1016
			cursors["verticalText"] = 1009
			cursors["wait"] = 1004
			cursors["zoomIn"] = 1018
			cursors["zoomOut"] = 1019

			// The table lives in a static field, so all instances share it and only the first call
			// builds it.
			e0_2.h = cursors
		}

		// Example: "grab" gives 1020, while a name missing from the table, such as "pointer",
		// gives 1000.
		val iconType = e0_2.h.getOrDefault(cursorKind, 1000) as Int
		view.setPointerIcon(PointerIcon.getSystemIcon((view as v3.m_2).context, iconType))
	}

	override suspend fun q(collector: o5.e_2) {
		when (this.kind) {
			// Kinds 7 and 18 do not run a block; they pass the collector to the target's q wrapped
			// in s_2, tagged 0 or 1 respectively.
			7 -> {
				(this.target as e0_2).q(s_2(collector, 0))
				return
			}
			18 -> {
				(this.target as o5.d_2).q(s_2(collector, 1))
				return
			}
		}

		// Every other kind treats the target as a p_2 block and runs it with the collector wrapped
		// together with the caller's coroutine context.
		val safeCollector = p5.i(collector, coroutineContext)

		try {
			// Runs the stored block against the wrapped collector, suspending if it suspends.
			suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
				(target as p_2).d(safeCollector, continuation)
			}
		} finally {
			// Runs whether the block finishes, throws or is cancelled, so the wrapper is always
			// released.
			safeCollector.n()
		}
	}

	override fun d(menu: k.m_2, item: MenuItem) {
		(this.target as k.g_2).j.removeCallbacksAndMessages(menu)
	}

	override fun i(i: Int) {}

	override fun c(menu: k.m_2, item: k.o_2) {
		val popup = this.target as k.g_2
		val handler: Handler = popup.j!!
		// A null token clears every pending callback and message, so at most one delayed step is
		// pending at a time.
		handler.removeCallbacksAndMessages(null)
		var index = -1
		val infos = popup.l_3

		for (j in 0 until infos.size) {
			if (menu === (infos[j] as k.f_2).b) {
				index = j

				break
			}
		}

		if (index == -1) {
			return
		}

		val nextIndex = index + 1
		// Runs e3.m_2 200 ms later with the next entry, or null when the menu is last; e.g. with
		// three entries and the menu at index 2, nextIndex is 3 and null is passed.
		handler.postAtTime(e3.m_2(this, if (nextIndex < infos.size) infos[nextIndex] as k.f_2 else null, item, menu, 1), menu, SystemClock.uptimeMillis() + 200L)
	}

	fun resetSavedFlags() {
		val manager: q_2 = (this.target as u0.f_2).g
		// Nothing is reset until the manager's `t` is set.
		if (manager.t == null) return

		manager.A = false
		manager.B = false
		Objects.requireNonNull(manager.G)

		for (entry in manager.c.t()) {
			if (entry == null) continue

			s2.a_2.e()

			break
		}
	}

	override fun e(i: Int) {}

	/**
	 * Forwards only when the view's `z` is set.
	 */
	override fun j(menu: k.m_2) {
		(this.target as ActionMenuView).z?.j(menu)
	}

	override fun h(menu: k.m_2, item: MenuItem?): Boolean {
		val clickListener = (this.target as ActionMenuView).E
		if (clickListener == null) return false
		val toolbar: Toolbar = (clickListener as i3_2).e
		// Calls Y() on the toolbar's K before the listener runs, then forwards the item with
		// feature id 0; the result is false if either E or M is missing.
		toolbar.K.Y()
		val menuListener: m3_2? = toolbar.M
		return menuListener != null && (menuListener as j0_2).e.l.onMenuItemSelected(0, item)
	}

	// Atomically replaces the held state, keeping the newer one when both carry a version.
	fun updateState(newState: r0_2) {
		val holder = this.target as o_2
		var current: Any?
		var next: Any

		// Compare-and-set loop: it reads the slot, chooses the next state, and retries if another
		// thread changed the slot in between.
		do {
			current = o_2.i.get(holder)

			// The slot stores p5.h_2.a instead of null; it is unwrapped here for the type checks
			// and restored before the swap so that the expected value matches what was read.
			if (current === p5.h_2.a) {
				current = null
			}

			var state = current as r0_2?

			if (state !is k0_2 && state != s0_2.b) {
				if (state !is k0.c_2) {
					if (state !is i0_2) {
						throw NoWhenBranchMatchedException()
					}
				} else if (newState.a > state.a) {
					state = newState
				}
			} else {
				state = newState
			}

			if (current == null) {
				current = p5.h_2.a
			}

			next = state
		} while (!holder.a(current, next))
	}

	fun currentState(): r0_2? {
		val holder = this.target as o_2

		var value = o_2.i.get(holder)

		// Reports the empty sentinel as null, just as updateState does.
		if (value === p5.h_2.a) {
			value = null
		}

		return value as r0_2?
	}

	override fun toString(): String {
		return when (this.kind) {
			// Kind 23 wraps its string, e.g. target "x" prints as "<x>".
			23 -> "<" + (target as String) + ">"
			else -> super.toString()
		}
	}

	override fun v(call: e0_2, result: f4.l_2) {
		when (this.kind) {
			17 -> {
				if ("check" == (call.f as String)) {
					// Both branches expect `target` to be another ApiHandler whose own target is
					// the system service.
					val connectivity = (target as ApiHandler).target as ConnectivityManager
					// The active network may be null, and getConnectionTypes then answers
					// ["none"].
					result.d(getConnectionTypes(connectivity.getNetworkCapabilities(connectivity.activeNetwork)))
				} else {
					// Any method other than "check" is answered with b().
					result.b()
				}
				return
			}
			else -> {
				val vibrator = (target as ApiHandler).target as Vibrator
				when (call.f as String) {
					"hasCustomVibrationsSupport" -> result.d(true)
					"hasAmplitudeControl" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						result.d(vibrator.hasAmplitudeControl())
					} else  {
						result.d(false)
					}
					"cancel" -> {
						vibrator.cancel()
						result.d(null)
					}
					"vibrate" -> {
						// Arguments are cast without checks: repeat is force-unwrapped in both
						// pattern branches, and duration and amplitude in the one-shot branch, so
						// a missing value throws here rather than producing an error reply.
						val duration = call.y("duration") as Int?
						val pattern = call.y("pattern") as List<Int>
						val repeat = call.y("repeat") as Int?
						val intensities = call.y("intensities") as List<Int>
						val amplitude = call.y("amplitude") as Int?

						when {
							(pattern.isEmpty() || intensities.isEmpty()) -> {
								// A non-empty pattern with no intensities plays a plain waveform,
								// e.g. [0, 200, 100] becomes timings 0L, 200L, 100L.
								if (pattern.size > 0) {
									val repeatIndex = repeat!!
									val timings = LongArray(pattern.size)
									for (i in timings.indices) timings[i] = pattern[i].toLong()

									if (vibrator.hasVibrator()) {
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
											vibrator.vibrate(VibrationEffect.createWaveform(timings, repeatIndex), AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build())
										} else {
											vibrator.vibrate(timings, repeatIndex)
										}
									}
								} else {
									val millis = duration!!.toLong()
									val strength = amplitude!!

									if (vibrator.hasVibrator()) {
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
											if (vibrator.hasAmplitudeControl()) {
												vibrator.vibrate(VibrationEffect.createOneShot(millis, strength), AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build())
											} else {
												// Without amplitude control, w_2.g builds the effect
												// from the duration alone and the amplitude is
												// unused.
												vibrator.vibrate(w_2.g(millis), AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build())
											}
										} else {
											vibrator.vibrate(millis)
										}
									}
								}
							}
							else -> {
								val repeatIndex = repeat!!
								// The platform's createWaveform with amplitudes expects the same
								// number of timings and amplitudes, so pattern and intensities
								// should be the same length.
								val timings = LongArray(pattern.size)
								for (i in timings.indices) timings[i] = pattern[i].toLong()
								val amplitudes = IntArray(intensities.size)
								for (i in amplitudes.indices) amplitudes[i] = intensities[i]

								if (vibrator.hasVibrator()) {
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
										if (vibrator.hasAmplitudeControl()) {
											vibrator.vibrate(VibrationEffect.createWaveform(timings, amplitudes, repeatIndex), AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build())
										} else {
											vibrator.vibrate(VibrationEffect.createWaveform(timings, repeatIndex), AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build())
										}
									} else {
										vibrator.vibrate(timings, repeatIndex)
									}
								}
							}
						}

						// Sends a null success even when the device has no vibrator and nothing
						// was played.
						result.d(null)
					}
					else -> result.b()
				}
				return
			}
		}
	}

	override fun getData(): o5.d_2 = (this.target as k0.h_2).getData()

	companion object {
		fun isAllowedUrlChar(code: Int): Boolean {
			// Accepts codes 48 through 57 and exactly 35 and 42; e.g. 50 passes and 47 fails.
			return code in 48..57 || code == 35 || code == 42
		}

		fun getConnectionTypes(capabilities: NetworkCapabilities?): ArrayList<String> {
			val types = ArrayList<String>()

			// Without internet, or with no active network, the
			// result is ["none"].
			if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
				types.add("none")
			} else {
				// Several transports can apply, e.g. Wi-Fi under a VPN gives ["wifi", "vpn"].
				if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
					types.add("wifi")
				}

				if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
					types.add("ethernet")
				}

				if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
					types.add("vpn")
				}

				if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
					types.add("mobile")
				}

				if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
					types.add("bluetooth")
				}

				// Covers an internet-capable network on a transport other than those listed, so
				// the result is never empty.
				if (types.isEmpty() && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
					types.add("other")
				}

				if (types.isEmpty()) {
					types.add("none")
				}
			}

			return types
		}
	}
}
