/*
 * Robolectric tests that wrap Android services, menus, a toolbar, a WebView provider, a store,
 * flows and a fragment manager in ApiHandler, then assert its replies and side effects. Method
 * calls go through reply, and suspend calls go through await. Shadows and the main Looper are set
 * before each call and read after it.
 */
package app.platform

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.os.Vibrator
import android.view.MenuItem
import android.view.Window
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.time.Duration
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import k0.c_2
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowNetworkCapabilities
import q2.e0_2

@RunWith(RobolectricTestRunner::class)
class ApiHandlerTest {
	private val context = RuntimeEnvironment.getApplication()

	/**
	 * Gives the value passed to d, or "not implemented" after b. It gives "no reply" if neither
	 * ran before v returned, so a reply delivered later is missed.
	 */
	private fun reply(handler: ApiHandler, method: String, arguments: Map<String, Any> = mapOf()): Any? {
		var reply: Any? = "no reply"
		handler.v(e0_2(method, arguments), object : f4.l_2 {
			override fun d(value: Any?) { reply = value }

			override fun b() { reply = "not implemented" }
		})
		return reply
	}

	/**
	 * The block must finish without suspending, because otherwise result is still null here and
	 * the !! throws NullPointerException. A failure inside the block is rethrown by getOrThrow.
	 */
	private fun <T> await(block: suspend () -> T): T {
		var result: Result<T>? = null
		block.startCoroutine(Continuation(EmptyCoroutineContext) { result = it })
		return result!!.getOrThrow()
	}

	@Test
	fun vibrationChannel() {
		val vibrator = context.getSystemService(Vibrator::class.java)
		val handler = ApiHandler(0, ApiHandler(0, vibrator))
		val shadow = shadowOf(vibrator)
		val none = listOf<Int>()
		assertNull(reply(handler, "vibrate", mapOf("duration" to 300, "amplitude" to 128, "pattern" to none, "intensities" to none)))
		assertEquals(300L, shadow.milliseconds)
		reply(handler, "vibrate", mapOf("pattern" to listOf(0, 100, 50), "repeat" to -1, "intensities" to none))
		assertArrayEquals(longArrayOf(0, 100, 50), shadow.pattern)
		// Amplitude control is turned on here and never turned off, which is why
		// hasAmplitudeControl below is expected to answer true.
		shadow.setHasAmplitudeControl(true)
		reply(handler, "vibrate", mapOf("pattern" to listOf(0, 200), "repeat" to 1, "intensities" to listOf(0, 255)))
		assertArrayEquals(longArrayOf(0, 200), shadow.pattern)
		assertEquals(1, shadow.repeat)
		assertNull(reply(handler, "cancel"))
		assertTrue(shadow.isCancelled)
		assertEquals(true, reply(handler, "hasCustomVibrationsSupport"))
		assertEquals(true, reply(handler, "hasAmplitudeControl"))
		// An unknown method must reach b, so reply gives "not implemented" rather than "no reply".
		assertEquals("not implemented", reply(handler, "fly"))
	}

	@Test
	fun connectivityChannel() {
		val manager = context.getSystemService(ConnectivityManager::class.java)
		val handler = ApiHandler(17, ApiHandler(17, manager))
		fun check(internet: Boolean, vararg transports: Int): Any? {
			val capabilities = ShadowNetworkCapabilities.newInstance()
			for (transport in transports) shadowOf(capabilities).addTransportType(transport)
			if (internet) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
			shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
			return reply(handler, "check")
		}
		// When internet is present, each transport is expected to be named in order. Without
		// internet the reply is ["none"] even with Wi-Fi, and LOWPAN, which has no name of its own
		// here, gives ["other"].
		assertEquals(listOf("wifi", "vpn"), check(true, NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_VPN))
		assertEquals(listOf("none"), check(false, NetworkCapabilities.TRANSPORT_WIFI))
		assertEquals(listOf("other"), check(true, NetworkCapabilities.TRANSPORT_LOWPAN))
		assertEquals("not implemented", reply(handler, "listen"))
	}

	@Test
	fun cursor() {
		val view = v3.m_2(context)
		val handler = ApiHandler(0, e0_2(view, mapOf()))
		// Each name should set its pointer type on the view, and a name with no entry falls back
		// to 1000.
		for ((name, type) in listOf("resizeDownLeft" to 1016, "resizeUpLeft" to 1017, "unknown" to 1000)) {
			handler.showSystemCursor(name)
			assertEquals(type, view.pointerIcon.type)
		}
	}

	@Test
	fun subMenuCallbacks() {
		val calls = ArrayList<Any>()
		val callback = object : k.y {
			override fun f(menu: k.m_2) = calls.add(menu)

			override fun a(menu: k.m_2, closing: Boolean) { calls.add(closing) }
		}
		val root = k.m_2()
		val sub = k.f0_2(root, k.o_2())
		val presenter = ApiHandler(0, l.j_2(root, callback))
		assertTrue(presenter.f(sub))
		assertFalse(presenter.f(root))
		assertThrows(NullPointerException::class.java) { presenter.f(k.f0_2(root, null)) }
		presenter.a(sub, true)
		assertTrue(root.closed)
		// The callback's f ran once, with sub. The root returned false, and the null-item sub-menu
		// threw before reaching the callback. Closing sub closed its root, which k returns.
		assertEquals(listOf(sub, true), calls)
	}

	@Test
	fun cascadingHover() {
		val handler = Handler(Looper.getMainLooper())
		val first = k.m_2()
		val second = k.m_2()
		val popup = ApiHandler(0, k.g_2(handler, listOf(k.f_2(first), k.f_2(second))))
		handler.postAtTime({}, second, SystemClock.uptimeMillis() + 1000)
		popup.c(first, k.o_2())
		assertFalse(handler.hasMessages(0, second))
		// Hovering in first drops the message tokened with second, yet still closes second, the
		// next entry, after a delay: second is open at 199 ms and closed at 200 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199))
		assertFalse(second.closed)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
		assertTrue(second.closed)
		popup.c(k.m_2(), k.o_2())
		assertFalse(handler.hasMessages(0))
		popup.c(second, k.o_2())
		popup.d(second, RoboMenuItem())
		assertFalse(handler.hasMessages(0))
	}

	@Test
	fun toolbarMenu() {
		val calls = ArrayList<Any?>()
		val window = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Window.Callback::class.java)) { _, method, arguments ->
			calls += method.name
			calls.addAll(arguments)
			true
		} as Window.Callback
		val modes = ArrayList<k.m_2>()
		val builderCallback = object : k.k_2 {
			override fun h(menu: k.m_2, item: MenuItem?) = false

			override fun j(menu: k.m_2) { modes += menu }
		}
		val menu = k.m_2()
		val item = RoboMenuItem()
		val view = ApiHandler(0, ActionMenuView(builderCallback, l.i3_2(Toolbar(h.j0_2(h.j0_2.ActionBar(window))))))
		// builderCallback.h answers false, so this true comes through the window callback. That
		// callback got onMenuItemSelected with feature id 0 and the item.
		assertTrue(view.h(menu, item))
		assertEquals(listOf("onMenuItemSelected", 0, item), calls)
		assertFalse(ApiHandler(0, ActionMenuView(builderCallback, null)).h(menu, item))
		view.j(menu)
		assertEquals(listOf(menu), modes)
	}

	@Test
	fun webViewProvider() {
		val provider = object : WebViewProviderFactoryBoundaryInterface {
			override val supportedFeatures = arrayOf("VISUAL_STATE_CALLBACK")
			// Each handler answers every call, toString included, with a fixed string, so toString
			// shows which handler backs which accessor.
			override val webkitToCompatConverter = InvocationHandler { _, _, _ -> "converter" }
			override val statics = InvocationHandler { _, _, _ -> "statics" }
		}
		val adapter = ApiHandler(0, provider)
		assertArrayEquals(arrayOf("VISUAL_STATE_CALLBACK"), adapter.b())
		assertEquals("converter", adapter.getWebkitToCompatConverter().toString())
		assertEquals("statics", adapter.getStatics().toString())
	}

	@Test
	fun dataStore() {
		val store = ApiHandler(0, k0.Store(1))
		// From 1 the transform gives 2, which k returns and which the data flow read afterwards
		// emits.
		assertEquals(2, await { store.k(c5.p_2 { value, _ -> value as Int + 1 }) })
		val emitted = ArrayList<Any?>()
		await { store.getData().q { emitted += it } }
		assertEquals(listOf(2), emitted)
	}

	@Test
	fun flows() {
		val block = ApiHandler(c5.p_2 { collector, _ ->
			(collector as o5.e_2).b(1)
			collector.b(2)
		})
		val values = ArrayList<Any?>()
		await { block.q { values += it } }
		// The wrapped block replays 1 and 2, and collecting the call object emits its f, "call".
		await { ApiHandler(18, block).q { values += it } }
		await { ApiHandler(7, e0_2("call", mapOf())).q { values += it } }
		assertEquals(listOf(1, 2, 1, 2, "call"), values)
	}

	@Test
	fun stateCache() {
		val cache = ApiHandler(8)
		assertSame(k0.s0_2.b, cache.currentState())
		// Traced: k0_2(0) is held, and c_2 a at 1 replaces it. b at the same 1 is dropped, c at 2
		// replaces a, and i0_2(3) replaces c. d at 4 leaves i0_2 in place.
		val states = listOf(k0.k0_2(0), c_2("a", 1), c_2("b", 1), c_2("c", 2), k0.i0_2(3), c_2("d", 4))
		val held = listOf(0, 1, 1, 3, 4, 4).map { states[it] }
		for ((state, expected) in states.zip(held)) {
			cache.updateState(state)
			assertSame(expected, cache.currentState())
		}
		// A state of a class the cache has no branch for is stored without error, but the next
		// update throws NoWhenBranchMatchedException.
		val other = ApiHandler(8).apply { updateState(object : k0.r0_2(0) {}) }
		assertThrows(NoWhenBranchMatchedException::class.java) { other.updateState(c_2("e", 1)) }
	}

	@Test
	fun fragmentReset() {
		val manager = u0.q_2().apply { A = true; B = true }
		val host = ApiHandler(0, u0.f_2(manager))
		host.resetSavedFlags()
		assertTrue(manager.A && manager.B)
		manager.t = Any()
		manager.G = Any()
		manager.c.fragments.addAll(listOf(null, Any()))
		// With t and G null, the reset left both flags set. Once both are set, even with a null
		// among the fragments, the same call clears them.
		host.resetSavedFlags()
		assertFalse(manager.A || manager.B)
	}

	@Test
	fun allowedUrlChars() {
		// Takes character codes. Digits, # and * pass, while slash, colon, a letter, plus and
		// space do not.
		assertTrue("09#*".all { ApiHandler.isAllowedUrlChar(it.code) })
		assertFalse("/:a+ ".any { ApiHandler.isAllowedUrlChar(it.code) })
	}

	@Test
	fun bracketedString() {
		assertEquals("<x>", ApiHandler(23, "x").toString())
	}
}
