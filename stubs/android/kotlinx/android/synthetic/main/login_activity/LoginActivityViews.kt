// Stand-in for the Kotlin Android Extensions synthetic accessors of layout login_activity (the plugin does not run under Maven).
package kotlinx.android.synthetic.main.login_activity

import android.app.Activity
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import com.quatezo.gshtlx.R

val Activity.edtUsername: AutoCompleteTextView get() = findViewById(R.id.edtUsername)
val Activity.edtPassword: EditText get() = findViewById(R.id.edtPassword)
val Activity.btnLogin: Button get() = findViewById(R.id.btnLogin)
