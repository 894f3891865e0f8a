/*
 * Holds the Vietnamese locale, with no country set, for shared use.
 */
package com.quatezo.gshtlx.utils.extension

import java.util.Locale

object LocaleExt {
  val VN = Locale("vi")
}
