/*
 * Recognises an upload-speeding-log command and turns the date it carries into a local file name.
 * isUploadSpeedingLog tests the command prefix, and the fileName getter then reads the date out of
 * the stored message.
 */
package com.quatezo.gshtlx.service.location.model.recived

import com.quatezo.gshtlx.utils.FileUtils
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Locale

class RequestUploadSpeedingLog(val message: String?) : BaseResponse<RequestUploadSpeedingLog> {
    companion object {
        private val dateFormat: SimpleDateFormat = SimpleDateFormat("ddMMyyyy", Locale.getDefault())
        fun isUploadSpeedingLog(message: String): Boolean {
            return message.startsWith("\$CMD UPLOADLOGSPEED") || message.startsWith("CMD UPLOADLOGSPEED")
        }
    }

    val fileName: String? get() {
        if (message == null || message.isEmpty()) return null
        return try {
            // Every digit in the message is kept. For example, "CMD UPLOADLOGSPEED 05032024" gives
            // "05032024" for the ddMMyyyy parse.
            val date = message.trim().filter { it.isDigit() }.trim()
            Timber.e("XXXX--RequestUploadSpeedingLog-$date")
            val time = dateFormat.parse(date)
            FileUtils.SPEEDING_PREFIX + FileUtils.dateFormat.format(time)
        } catch (e: Throwable) {
            null
        }
    }

}
