/*
 * Recognises a request to upload the received-command log and names the file from the message's
 * date digits.
 */
package com.quatezo.gshtlx.service.location.model.recived

import com.quatezo.gshtlx.utils.FileUtils
import java.text.SimpleDateFormat
import java.util.Locale
import timber.log.Timber

class RequestUploadReceivedLog(val message: String?) : BaseResponse<RequestUploadReceivedLog> {
    companion object {

        fun isUploadReceivedLog(message: String): Boolean {
            return message.startsWith("\$CMD UPLOADLOGCMD") || message.startsWith("CMD UPLOADLOGCMD")
        }

        private val dateFormat = SimpleDateFormat("ddMMyyyy", Locale.getDefault())
    }

    val fileName: String? get() {
        if (message.isNullOrEmpty()) {
            return null
        }
        // The digits are joined, logged at error level, parsed as ddMMyyyy by the shared companion
        // formatter and formatted again after FileUtils.RECEIVED_LOG; a message without a valid
        // date gives null.
        return kotlin.runCatching {
            val digits = message.trim().filter { it.isDigit() }
            val date = digits.trim()
            Timber.e("XXXX--1-$date")
            val d = dateFormat.parse(date)
            FileUtils.RECEIVED_LOG + FileUtils.dateFormat.format(d)
        }.getOrNull()
    }

}
