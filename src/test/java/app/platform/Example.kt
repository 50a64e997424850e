/*
 * Puts the shadow's active network on Wi-Fi with internet and wraps the connectivity and vibrator
 * services in ApiHandler. Each gets method calls through one shared result object that prints
 * successes and not-implemented replies. Last, it shows the click cursor on a view and prints the
 * pointer icon the view then holds.
 */
package app.platform

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Vibrator
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

// Does the Flutter engine's part: builds the plugin's handlers, sends them method calls and prints the replies.
@RunWith(RobolectricTestRunner::class)
class Example {
	@Test
	fun run() {
		val context = RuntimeEnvironment.getApplication()
		val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
		val capabilities = ShadowNetworkCapabilities.newInstance()
		shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
		shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
		shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, capabilities)
		val connectivity = ApiHandler(17, ApiHandler(17, connectivityManager))
		val vibration = ApiHandler(0, ApiHandler(0, context.getSystemService(Vibrator::class.java)))
		val result = object : f4.l_2 {
			override fun d(value: Any?) = println("  success: $value")

			override fun b() = println("  not implemented")
		}

		// Calls run in list order, and each is printed before its reply. fly is expected to get
		// the not-implemented line.
		for ((handler, method, arguments) in listOf(
			Triple(connectivity, "check", mapOf()),
			Triple(vibration, "hasAmplitudeControl", mapOf()),
			Triple(vibration, "vibrate", mapOf("duration" to 300, "amplitude" to 128, "pattern" to listOf<Int>(), "intensities" to listOf<Int>())),
			Triple(vibration, "fly", mapOf()),
		)) {
			println("$method $arguments")
			handler.v(q2.e0_2(method, arguments), result)
		}

		val view = v3.m_2(context)
		// showSystemCursor takes no result object, so its effect is read off the view's pointer
		// icon.
		ApiHandler(0, q2.e0_2(view, mapOf())).showSystemCursor("click")
		println("showSystemCursor click\n  pointer icon: ${view.pointerIcon}")
	}
}
