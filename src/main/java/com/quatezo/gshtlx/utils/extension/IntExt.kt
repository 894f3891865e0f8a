/*
 * Converts second counts into compact or clock-style duration strings, formats speeds and reads
 * vehicle status values. Both duration formatters split seconds through the same private
 * day-hour-minute-second breakdown.
 */
package com.quatezo.gshtlx.utils.extension

import com.quatezo.gshtlx.commons.Constants

/**
 * Under a minute, only the seconds are printed, so 45 gives 45''. Otherwise zero parts are
 * omitted, so 125 gives 2'5'' and 90061 gives 1d1h1'.
 */
fun Int.toTimeDisplay(): String {
  return if (this < 60)
    "$this''"
  else
    secondsToDayHoursMinutesSeconds().run {
      val day = if (_1 > 0)
        "${_1}d"
      else
        ""
      val hour = if (_2 > 0)
        "${_2}h"
      else
        ""
      val minute = if (_3 > 0)
        "${_3}'"
      else
        ""

      val second = if (_4 > 0)
        "${_4}''"
      else
        ""

      // Seconds are shown only when there are no days and hours.
      "$day$hour$minute${
        if (day + hour + minute == "" || day + hour == "")
          second
        else
          ""
      }"
    }
}

/**
 * Days are not shown and hours wrap at 24, so 90061 gives 01:01:01 and 3723 gives 01:02:03.
 */
fun Int.toHourMinuteSecond(): String {
  val tupleTime = this.secondsToDayHoursMinutesSeconds()
  val hour = if (tupleTime._2 >= 0)
    "${"%02d".format(tupleTime._2)}:"
  else
    ""
  val min = if (tupleTime._3 >= 0)
    "${"%02d".format(tupleTime._3)}:"
  else
    ""
  val sec = if (tupleTime._4 >= 0)
    "%02d".format(tupleTime._4)
  else
    ""
  return hour + min + sec
}

/**
 * Null gives an empty string rather than a placeholder.
 */
fun Int?.toSpeedDisplay(): String {
  return this?.let {
    "${this}${Constants.Unit.KmPerHour}"
  } ?: ""
}

/**
 * For example, 90061 splits into 1 day, 1 hour, 1 minute and 1 second.
 */
private fun Int.secondsToDayHoursMinutesSeconds(): Tuple4<Int, Int, Int, Int> =
    Tuple4(
        this / (3600 * 24),
        this % (3600 * 24) / 3600,
        (this % 3600) / 60,
        ((this % 3600) % 60)
    )

/**
 * Checks bit 2 of the status flags.
 */
fun Int.isAirConEnable(): Boolean {
  // The mask is 4, so 5 (binary 101) is true and 3 (binary 011) is false.
  return (this and (1.shl(2))) == 1.shl(2)
}

/**
 * Any positive value counts as active; zero and negative values do not.
 */
fun Int.isEngineActive(): Boolean {
  return this >= 1
}
