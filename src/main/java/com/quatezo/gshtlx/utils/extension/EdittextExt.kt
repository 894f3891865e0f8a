/*
 * Hides the soft keyboard for a field, but only when that field currently holds focus.
 */
package com.quatezo.gshtlx.utils.extension

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

fun EditText.hideKeyboard() {
  if (!isFocused) {
    return
  }
  val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
  imm?.hideSoftInputFromWindow(windowToken, 0)
}
