// Stand-in for AndroidX Fragment's host and fragment manager.
package u0

class f_2(val g: q_2)

class q_2 {
	var t: Any? = null
	var A = false
	var B = false
	var G: Any? = null
	val c = Fragments()

	class Fragments {
		val fragments = ArrayList<Any?>()

		fun t(): List<Any?> = fragments
	}
}
