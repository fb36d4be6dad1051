/*
 * Callback holding string c: case 0 passes c and a WorkDatabase to b, and other cases merge the
 * input string with c.
 */
package androidx.work.impl.utils

import androidx.work.impl.WorkDatabase
import builders.SelectionBuilder
import app.functions.Function1
import text.StringChecks

class e(val c: String, val b: Int) : Function1<Any?, Any?> {
  override fun invoke(input: Any?): Any? = when(b) {
    0 -> androidx.work.impl.utils.b( c, input as WorkDatabase )
    else -> {
      val it = input as String
      // Blank input keeps the longer of itself and c.
      if (StringChecks.isBlank(it)) {
        // Equal lengths keep the input; two spaces against c of "ab" return the spaces.
        if (it.length < c.length) c else it
      } else SelectionBuilder.combine( c, it )
    }
  }
}
