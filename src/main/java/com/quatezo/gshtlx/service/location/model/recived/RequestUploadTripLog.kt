/*
 * Handles trip logs the same way. isUploadTripLog matches the command with or without a leading
 * dollar sign, and fileName maps the embedded ddMMyyyy date to TRIP_PREFIX plus FileUtils' date
 * format.
 */
package com.quatezo.gshtlx.service.location.model.recived

import com.quatezo.gshtlx.utils.FileUtils
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Locale

class RequestUploadTripLog(val message: String?) : BaseResponse<RequestUploadTripLog> {
    companion object {
        private val dateFormat: SimpleDateFormat = SimpleDateFormat("ddMMyyyy", Locale.getDefault())
        fun isUploadTripLog(message: String): Boolean {
            return message.startsWith("\$CMD UPLOADLOGTRIP") || message.startsWith("CMD UPLOADLOGTRIP")
        }
    }

    val fileName: String? get() {
        if (message == null || message.isEmpty()) return null
        return try {
            val date = message.trim().filter { it.isDigit() }.trim()
            Timber.e("XXXX--1-$date")
            val time = dateFormat.parse(date)
            FileUtils.TRIP_PREFIX + FileUtils.dateFormat.format(time)
        } catch (e: Throwable) {
            null
        }
    }

}
