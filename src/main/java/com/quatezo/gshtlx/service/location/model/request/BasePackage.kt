/*
 * Base for binary packets. Shared UTC formatters supply HHmmss time and ddMMyy date strings, and
 * each subclass's encode frames its bytes between header and end.
 */
package com.quatezo.gshtlx.service.location.model.request

import com.quatezo.gshtlx.utils.extension.LocaleExt
import java.text.SimpleDateFormat
import java.util.TimeZone

abstract class BasePackage {
    companion object {
        private val TimeUTC: SimpleDateFormat =
            SimpleDateFormat("HHmmss", LocaleExt.VN).apply { timeZone = TimeZone.getTimeZone("UTC") }
        private val DateUTC: SimpleDateFormat =
            SimpleDateFormat("ddMMyy", LocaleExt.VN).apply { timeZone = TimeZone.getTimeZone("UTC") }

        /**
         * Both getters return the same shared instances, so all callers use one formatter per
         * pattern.
         */
        val timeUTC: SimpleDateFormat get() = TimeUTC

        val dateUTC: SimpleDateFormat get() = DateUTC
    }

    protected val header = "\$P@"
    protected val end = "*\r\n"
    abstract fun encode(): ByteArray
}
