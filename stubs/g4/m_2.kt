// Stand-in for the Flutter embedding's method-call handler.
package g4

interface m_2 {
	fun v(call: q2.e0_2, result: f4.l_2)
}
