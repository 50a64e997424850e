// Stand-in for the cascading popup's hover runnable: closes the next entry's menu.
package e3

class m_2(val owner: Any, val next: k.f_2?, val item: k.o_2, val menu: k.m_2, val kind: Int) : Runnable {
	override fun run() {
		next?.b?.c(false)
	}
}
