/*
 * Reads the trip CSV log for the requested time and rewrites every line to five fields before
 * encoding. The resulting count is logged at debug level, and a failure while reading yields an
 * empty list.
 */
package com.quatezo.gshtlx.service.tcp.model.report

import com.quatezo.gshtlx.data.local.LocalRepository
import com.quatezo.gshtlx.utils.FileUtils
import io.reactivex.Observable
import java.util.Date
import timber.log.Timber

class VehicleTripRequest(val time: Long) : BaseReportRequest() {

    override val code: String get() = VEHICLE_TRIP

    override fun exportReport(localRepository: LocalRepository): Observable<List<String>> {
        return Observable.fromCallable {
            FileUtils.readFile(FileUtils.getFileCsvByTime("trip_", time)).asSequence()
                .map { makeClear(it) }
                .mapNotNull { it }
                .mapNotNull { encode(it) }
                .toList().apply {
                    Timber.d("XXXXXXXX-exportReport-${this.size}")
                }
        }.onErrorResumeNext(Observable.just(listOf()))
    }

    private fun makeClear(line: String): String? {
        return try {
            val list = line.split(",")
            val date = list.firstOrNull()?.let { reportTimeFormat.format(Date(it.toLong())) }
            // Keeps the formatted time, fields one to three and a constant 0, so "123,a,b,c,d"
            // becomes "<time>,a,b,c,0". A line with fewer than four fields or a non-numeric first
            // field throws and is dropped.
            listOf(
                date ?: "",
                list[1],
                list[2],
                list[3],
                "0"
            ).joinToString(",")
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            null
        }
    }
}
