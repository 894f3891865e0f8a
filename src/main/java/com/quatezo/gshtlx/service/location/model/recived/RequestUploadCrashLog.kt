/*
 * Recognises a request to upload the app crash log and builds the log's file name from the
 * day-month-year digits the message carries.
 */
package com.quatezo.gshtlx.service.location.model.recived

import com.quatezo.gshtlx.utils.FileUtils
import java.text.SimpleDateFormat
import java.util.Locale
import timber.log.Timber

class RequestUploadCrashLog(val message: String?) : BaseResponse<RequestUploadCrashLog> {
    companion object {

        fun isUploadCrashLog(message: String): Boolean {
            return message.startsWith("\$CMD UPLOADLOGAPPCRASH") || message.startsWith("CMD UPLOADLOGAPPCRASH")
        }

        /**
         * Every instance shares this one formatter, which reads the joined digits in ddMMyyyy
         * order.
         */
        private val dateFormat = SimpleDateFormat("ddMMyyyy", Locale.getDefault())
    }

    val fileName: String? get() {
        if (message.isNullOrEmpty()) {
            return null
        }
        // All digits are joined and parsed as a date, then formatted with FileUtils.dateFormat
        // after FileUtils.CRASH_LOG; a parse failure throws, which gives null.
        return kotlin.runCatching {
            val digits = message.trim().filter { it.isDigit() }
            val date = digits.trim()
            Timber.e("XXXX--1-$date")
            val d = dateFormat.parse(date)
            FileUtils.CRASH_LOG + FileUtils.dateFormat.format(d)
        }.getOrNull()
    }

}
