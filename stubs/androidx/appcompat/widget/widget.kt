// Stand-in for AndroidX AppCompat's action menu view and toolbar: only the fields ApiHandler reads.
package androidx.appcompat.widget

class ActionMenuView(val z: k.k_2?, val E: l.i3_2?)

class Toolbar(val M: l.m3_2?) {
	val K = Presenter()

	class Presenter {
		fun Y() {}
	}
}
