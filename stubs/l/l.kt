// Stand-in for AndroidX AppCompat's menu listeners, action menu presenter and toolbar callbacks.
package l

import android.view.MenuItem

interface g2_2 {
	fun d(menu: k.m_2, item: MenuItem)

	fun c(menu: k.m_2, item: k.o_2)
}

interface a1_2 {
	fun i(i: Int)

	fun e(i: Int)
}

class j_2(val g: k.m_2?, val i: k.y?)

class i3_2(val e: androidx.appcompat.widget.Toolbar)

interface m3_2
