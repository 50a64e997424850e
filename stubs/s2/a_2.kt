// Stand-in for AndroidX Fragment's call made once when a fragment is held.
package s2

object a_2 {
	fun e() {}
}
