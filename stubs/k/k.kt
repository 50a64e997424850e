// Stand-in for AndroidX AppCompat's menu builder, sub-menu, items and cascading popup.
package k

import android.os.Handler
import android.view.MenuItem

open class m_2 {
	var closed = false

	open fun k(): m_2 = this

	/**
	 * Only sets closed and ignores closeAll, whereas AppCompat's MenuBuilder.close also tells its
	 * presenters the menu closed.
	 */
	fun c(closeAll: Boolean) {
		closed = true
	}
}

class f0_2(val z: m_2, val A: o_2?) : m_2() {
	override fun k() = z.k()
}

class o_2

class f_2(val b: m_2)

class g_2(val j: Handler, val l_3: List<f_2>)

interface y {
	fun f(menu: m_2): Boolean

	fun a(menu: m_2, closing: Boolean)
}

interface k_2 {
	fun h(menu: m_2, item: MenuItem?): Boolean

	fun j(menu: m_2)
}
