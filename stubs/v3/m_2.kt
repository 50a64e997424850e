// Stand-in for the Flutter embedding's view.
package v3

import android.content.Context
import android.view.View

class m_2(context: Context) : View(context), i4.b_2
