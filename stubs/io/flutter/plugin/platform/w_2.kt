// Stand-in for the Flutter embedding's vibration helper.
package io.flutter.plugin.platform

import android.os.VibrationEffect

object w_2 {
	fun g(millis: Long): VibrationEffect = VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE)
}
