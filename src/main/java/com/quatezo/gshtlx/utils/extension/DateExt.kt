/*
 * Computes a date offset by whole days from now.
 */
package com.quatezo.gshtlx.utils.extension

import java.util.Calendar
import java.util.Date

object DateExt {
  /**
   * Keeps the current time of day; negative days move backwards, so -1 gives this time yesterday.
   */
  fun addDayFromNow(days: Int): Date {
    val c = Calendar.getInstance()
    c.add(Calendar.DATE, days)//number of days to add
    return c.time
  }
}
