// Stand-in for kotlinx.coroutines' flow, collector and state slot.
package o5

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

interface d_2 {
	suspend fun q(collector: e_2)
}

fun interface e_2 {
	fun b(value: Any?)
}

class o_2(initial: Any) {
	@Volatile @JvmField var value: Any? = initial

	fun a(expect: Any?, update: Any?) = i.compareAndSet(this, expect, update)

	companion object {
		val i: AtomicReferenceFieldUpdater<o_2, Any> = AtomicReferenceFieldUpdater.newUpdater(o_2::class.java, Any::class.java, "value")
	}
}
