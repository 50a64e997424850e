// Stand-in for kotlinx.coroutines' null symbol and safe collector.
package p5

import kotlin.coroutines.CoroutineContext

object h_2 {
	val a = Any()
}

class i(val collector: o5.e_2, context: CoroutineContext) : o5.e_2 {
	override fun b(value: Any?) = collector.b(value)

	fun n() {}
}
