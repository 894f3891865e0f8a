// Stand-in for Toasty (es.dmoral.toasty, not on Maven Central): a success toast on Android's Toast.
package es.dmoral.toasty

import android.content.Context
import android.widget.Toast

object Toasty {
    @JvmStatic
    fun success(context: Context, message: CharSequence, duration: Int): Toast =
        Toast.makeText(context, "✔ $message", duration)
}
