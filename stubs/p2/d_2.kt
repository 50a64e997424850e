// Stand-in for the helper that holds an EditText.
package p2

class d_2(val text: android.widget.EditText)
