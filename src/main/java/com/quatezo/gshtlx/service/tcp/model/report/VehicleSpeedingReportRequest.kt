/*
 * Reads the speeding CSV log for the requested time and rewrites each line's leading
 * epoch-millisecond field as formatted time before passing it through encode. A failure while
 * reading yields an empty list.
 */
package com.quatezo.gshtlx.service.tcp.model.report

import com.quatezo.gshtlx.data.local.LocalRepository
import com.quatezo.gshtlx.utils.FileUtils
import io.reactivex.Observable
import java.util.Date
import timber.log.Timber

class VehicleSpeedingReportRequest(val time: Long) : BaseReportRequest() {

    override val code: String get() = VEHICLE_SPEEDING

    override fun exportReport(localRepository: LocalRepository): Observable<List<String>> {
        return Observable.fromCallable {
            FileUtils.readFile(FileUtils.getFileCsvByTime("speeding_", time)).asSequence()
                .map { makeClear(it) }
                .mapNotNull { it }
                .mapNotNull { encode(it) }
                .toList()
        }.onErrorResumeNext(Observable.just(listOf()))
    }

    private fun makeClear(line: String): String? {
        return try {
            // If the first field is not a number, as in an empty line, this throws; the line is
            // logged and dropped through the null result.
            line.split(",").firstOrNull()?.let { timeString ->
                val dateString = reportTimeFormat.format(Date(timeString.toLong()))
                line.replaceFirst(timeString, dateString)
            } ?: line
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            null
        }
    }
}
