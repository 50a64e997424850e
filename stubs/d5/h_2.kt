// Stand-in for the Kotlin runtime's null-safe equality.
package d5

object h_2 {
	fun a(x: Any?, y: Any?) = x == y
}
