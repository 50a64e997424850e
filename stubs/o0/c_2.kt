// Stand-in for the data store's update block: runs the caller's transform.
package o0

import kotlin.coroutines.Continuation

class c_2(val transform: c5.p_2, continuation: Continuation<*>?, kind: Int) : c5.p_2 {
	override fun d(a: Any?, b: Any?) = transform.d(a, b)
}
