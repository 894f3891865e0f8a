/*
 * Recognises an image-log upload request and builds the log's file name from the date digits the
 * message carries.
 */
package com.quatezo.gshtlx.service.location.model.recived

import com.quatezo.gshtlx.utils.FileUtils
import java.text.SimpleDateFormat
import java.util.Locale
import timber.log.Timber

class RequestUploadImageLog(val message: String?) : BaseResponse<RequestUploadImageLog> {
    companion object {

        fun isUploadImageLog(message: String): Boolean {
            return message.startsWith("\$CMD UPLOADLOGPIC") || message.startsWith("CMD UPLOADLOGPIC")
        }

        private val dateFormat = SimpleDateFormat("ddMMyyyy", Locale.getDefault())
    }

    val fileName: String? get() {
        if (message.isNullOrEmpty()) {
            return null
        }
        // Digits from anywhere in the message are joined and read as ddMMyyyy by the shared
        // companion formatter, then formatted with FileUtils.dateFormat after FileUtils.IMAGE_LOG;
        // no digits or an unparseable date gives null.
        return kotlin.runCatching {
            val digits = message.trim().filter { it.isDigit() }
            val date = digits.trim()
            Timber.e("XXXX--1-$date")
            val d = dateFormat.parse(date)
            FileUtils.IMAGE_LOG + FileUtils.dateFormat.format(d)
        }.getOrNull()
    }

}
