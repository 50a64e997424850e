// Stand-in for AndroidX DataStore's states, collector, store interface and a small in-memory store.
package k0

import app.platform.ApiHandler

open class r0_2(val a: Int)

class s0_2 private constructor() : r0_2(-1) {
	companion object {
		val b = s0_2()
	}
}

class c_2(val value: Any?, a: Int) : r0_2(a)

class k0_2(a: Int) : r0_2(a)

class i0_2(a: Int) : r0_2(a)

class s_2(val collector: o5.e_2, kind: Int) : o5.e_2 {
	override fun b(value: Any?) = collector.b(value)
}

interface h_2 {
	suspend fun k(transform: c5.p_2): Any?

	fun getData(): o5.d_2
}

// Keeps its value as c_2 states in an ApiHandler(8) cache.
class Store(initial: Any?) : h_2 {
	val cache = ApiHandler(8).apply { updateState(c_2(initial, 0)) }

	override suspend fun k(transform: c5.p_2): Any? {
		val held = cache.currentState() as c_2
		val value = transform.d(held.value, null)
		cache.updateState(c_2(value, held.a + 1))
		return value
	}

	/**
	 * Emits the current value once and ends, whereas DataStore's data flow keeps emitting later
	 * updates.
	 */
	override fun getData(): o5.d_2 = ApiHandler(c5.p_2 { collector, _ -> (collector as o5.e_2).b((cache.currentState() as c_2).value) })
}
