/*
 * Recognises a location-log upload request and builds the GPS log's file name from the date digits
 * in the message.
 */
package com.quatezo.gshtlx.service.location.model.recived

import com.quatezo.gshtlx.utils.FileUtils
import java.text.SimpleDateFormat
import java.util.Locale

class RequestUploadLocationLog(val message: String?) : BaseResponse<RequestUploadLocationLog> {
    companion object {

        fun isUploadLocationLog(message: String): Boolean {
            return message.startsWith("\$CMD UPLOADLOCATIONLOGCMD") || message.startsWith("CMD UPLOADLOCATIONLOGCMD")
        }

        private val dateFormat = SimpleDateFormat("ddMMyyyy", Locale.getDefault())
    }

    val fileName: String? get() {
        if (message.isNullOrEmpty()) {
            return null
        }
        // This follows the same path as the other log requests but logs nothing: the joined digits
        // are parsed as ddMMyyyy, then formatted with FileUtils.dateFormat after
        // FileUtils.LOCATION_GPS_LOG, and any failure returns null.
        return kotlin.runCatching {
            val digits = message.trim().filter { it.isDigit() }
            val date = digits.trim()
            val d = dateFormat.parse(date)
            FileUtils.LOCATION_GPS_LOG + FileUtils.dateFormat.format(d)
        }.getOrNull()
    }

}
