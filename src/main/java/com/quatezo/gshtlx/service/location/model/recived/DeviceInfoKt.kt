@file:JvmName("DeviceInfoKt")

package com.quatezo.gshtlx.service.location.model.recived

import com.quatezo.gshtlx.service.location.model.request.BasePackage
import com.quatezo.gshtlx.utils.extension.LocaleExt

import java.text.SimpleDateFormat
import java.util.Date

fun String.parserDate(): Date =
  BasePackage.dateUTC.parse(this)

/**
 * The receiver is the time and the argument is the date, e.g. "083000".parserDate("150624") gives
 * 08:30:00 on 15 June 2024.
 */
fun String.parserDate(date: String): Date =
  SimpleDateFormat("HHmmss ddMMyy", LocaleExt.VN).parse("$this $date")
