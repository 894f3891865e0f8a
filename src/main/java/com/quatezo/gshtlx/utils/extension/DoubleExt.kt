/*
 * Formats a distance with a Km suffix, so 12.5 becomes 12.5Km; null shows a dash.
 */
package com.quatezo.gshtlx.utils.extension

fun Double?.toKmDisplay(): String {
  return this?.let {
    "${this}Km"
  } ?: "—"
}
