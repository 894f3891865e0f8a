/*
 * Date and calendar helpers working in the default time zone: day boundaries, seconds since
 * midnight, same-day comparison and elapsed whole days.
 * DateExt computes a date offset by whole days from now.
 */
package com.quatezo.gshtlx.utils.extension

import com.quatezo.gshtlx.commons.Constants
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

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

/**
 * Moves to the last millisecond of the same calendar day, 23:59:59.999, keeping the date
 * unchanged.
 */
fun Date.atEndOfDay(): Date {
  val calendar = Calendar.getInstance()
  calendar.time = this
  calendar[Calendar.HOUR_OF_DAY] = 23
  calendar[Calendar.MINUTE] = 59
  calendar[Calendar.SECOND] = 59
  calendar[Calendar.MILLISECOND] = 999
  return calendar.time
}

fun Date.atStartOfDay(): Date {
  val calendar = Calendar.getInstance()
  calendar.time = this
  calendar[Calendar.HOUR_OF_DAY] = 0
  calendar[Calendar.MINUTE] = 0
  calendar[Calendar.SECOND] = 0
  calendar[Calendar.MILLISECOND] = 0
  return calendar.time
}

/**
 * Counts seconds since midnight; for example, 01:02:03 gives 3600 + 120 + 3 = 3723.
 */
fun Calendar.secondOfDay(): Int {
  return get(Calendar.HOUR_OF_DAY) * 60 * 60 + get(Calendar.MINUTE) * 60 + get(Calendar.SECOND)
}

/**
 * True when this epoch-millisecond value and the current time format to the same string under
 * Constants.FMT.
 */
fun Long.isSameDay(): Boolean {
  val now = Calendar.getInstance()
  return Constants.FMT.format(now.time) == Constants.FMT.format(Date(this))
}

fun Date.daysBetweenToNow(): Long {
  val now = Date()
  val diffMilliSecond = now.time - this.time
  // The conversion truncates, so a time 36 hours ago gives 1, and future dates give zero or
  // negative counts.
  return TimeUnit.DAYS.convert(diffMilliSecond, TimeUnit.MILLISECONDS)
}
