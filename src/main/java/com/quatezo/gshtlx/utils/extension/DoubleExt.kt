/*
 * Formats a distance with a Km suffix, so 12.5 becomes 12.5Km; null shows a dash.
 */
package com.quatezo.gshtlx.utils.extension

import com.quatezo.gshtlx.commons.Constants

fun Double?.toKmDisplay(): String {
  return this?.let {
    "${this}${Constants.Unit.Km}"
  } ?: Constants.dashCharacter
}
