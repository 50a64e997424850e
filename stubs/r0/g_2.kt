// Stand-in for the helper that holds a TextView.
package r0

class g_2(val view: android.widget.TextView)
