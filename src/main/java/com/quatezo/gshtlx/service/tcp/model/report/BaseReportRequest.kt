/*
 * Parses incoming request strings into report requests and frames outgoing report lines. A message
 * is checked with isReport, then extract picks a subclass from the two-character code and builds
 * it with the parsed day. That subclass's exportReport reads local data and passes each line
 * through encode.
 */
package com.quatezo.gshtlx.service.tcp.model.report

import com.quatezo.gshtlx.data.local.LocalRepository
import com.quatezo.gshtlx.utils.SystemUtils
import com.quatezo.gshtlx.utils.extension.LocaleExt
import io.reactivex.Observable
import timber.log.Timber
import java.text.SimpleDateFormat

abstract class BaseReportRequest {

    companion object {
        const val HEADER = "READ"
        const val END = "#"
        const val RP_HEADER = "\$GSHT"

        const val ALL = "00"
        const val GENERAL = "01"
        const val DRIVER = "02"
        const val VEHICLE_STOP = "03"
        const val VEHICLE_TRIP = "04"
        const val VEHICLE_SPEEDING = "05"

        val requestDateFormat = SimpleDateFormat("ddMMyy", LocaleExt.VN)
        val reportDateFormat = SimpleDateFormat("yyyy/MM/dd", LocaleExt.VN)
        val reportDateTimeFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", LocaleExt.VN)
        val reportTimeFormat = SimpleDateFormat("HH:mm:ss", LocaleExt.VN)

        /**
         * Returns false instead of throwing when the message is too short or its date part does
         * not parse.
         */
        fun isReport(message: String): Boolean {
            return try {
                val header = message.substring(0, 4)
                val sDate = message.substring(6, 11)
                val date = requestDateFormat.parse(sDate)
                header == HEADER && date != null
            } catch (e: Throwable) {
                Timber.e(e)
                false
            }
        }

        fun extract(message: String): BaseReportRequest? {
            return try {
                // The layout is READ, then a two-digit code, then the ddMMyy day, so characters
                // 4-5 hold the code and characters 6-11 hold the date.
                val code = message.substring(4, 6)
                val sDate = message.substring(6, 12)
                val date = requestDateFormat.parse(sDate)
                return if (date != null) {
                    // An unknown code gives null, just as a short message or an unparsable date
                    // does.
                    val report = when (code) {
                        ALL -> AllReportRequest(date.time)
                        GENERAL -> GeneralReportRequest(date.time)
                        DRIVER -> DriverReportRequest(date.time)
                        VEHICLE_STOP -> VehicleStopReportRequest(date.time)
                        VEHICLE_TRIP -> VehicleTripRequest(date.time)
                        VEHICLE_SPEEDING -> VehicleSpeedingReportRequest(date.time)
                        else -> null
                    }
                    report
                } else {
                    null
                }
            } catch (e: Throwable) {
                Timber.e(e)
                null
            }
        }
    }

    /**
     * With content abc and code 02, this gives "$GSHT,02,3,<abc>," followed by the checksum in
     * decimal and then #. The length field counts characters, not bytes.
     */
    protected fun encode(contentData: String = ""): String {
        val plainText = "$RP_HEADER,$code,${contentData.length},<$contentData>,"
        // Checksum is the low byte of the sum of all UTF-8 bytes
        val checkSum = plainText.toByteArray().sum().and(255)
        return "$plainText$checkSum$END"
    }

    protected val branchName: String = "VCOMSAT"

    /**
     * Chosen again from SystemUtils.isCam08 on every read.
     */
    val camType: String get() = if (SystemUtils.isCam08) "VCS-CAM08" else "T2"

    abstract val code: String

    abstract fun exportReport(localRepository: LocalRepository): Observable<List<String>>

}
