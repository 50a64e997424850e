// Stand-in for the Flutter embedding's method-call result.
package f4

/**
 * Declares no error callback, unlike Flutter's MethodChannel.Result, which also has error(code,
 * message, details).
 */
interface l_2 {
	fun d(value: Any?)

	fun b()
}
