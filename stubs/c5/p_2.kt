// Stand-in for the Kotlin runtime's two-argument function type.
package c5

fun interface p_2 {
	fun d(a: Any?, b: Any?): Any?
}
