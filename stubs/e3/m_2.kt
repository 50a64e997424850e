// Stand-in for the cascading popup's hover runnable: closes the next entry's menu.
package e3

class m_2(owner: Any, val next: k.f_2?, item: k.o_2, menu: k.m_2, kind: Int) : Runnable {
	override fun run() {
		next?.b?.c(false)
	}
}
