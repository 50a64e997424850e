// Stand-in for AndroidX AppCompat's toolbar action bar menu listener.
package h

import android.view.Window

class j0_2(val e: ActionBar) : l.m3_2 {
	class ActionBar(val l: Window.Callback)
}
