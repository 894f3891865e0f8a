/*
 * Returns the encoded lines of the parking-time CSV for the requested time. When isSameDay holds
 * for time, it also adds the stop still in progress.
 */
package com.quatezo.gshtlx.service.tcp.model.report

import com.quatezo.gshtlx.data.local.LocalRepository
import com.quatezo.gshtlx.service.location.ParkingTimeHandler
import com.quatezo.gshtlx.utils.FileUtils
import com.quatezo.gshtlx.utils.extension.isSameDay
import io.reactivex.Observable

class VehicleStopReportRequest(val time: Long) : BaseReportRequest() {

    override val code: String get() = VEHICLE_STOP

    override fun exportReport(localRepository: LocalRepository): Observable<List<String>> {
        // Error recovery comes before the map, so a missing or unreadable file still lets the
        // ongoing stop be reported.
        return Observable.fromCallable {
            FileUtils.readFile(FileUtils.getFileCsvByTime("parking_time_", time))
                .map { stopTime -> encode(stopTime) }
        }.onErrorResumeNext(Observable.just(listOf()))
            .map {
                val currentStopTimeModel = ParkingTimeHandler.currentStopTime
                var newList = it
                if (currentStopTimeModel != null && time.isSameDay())
                {
                    // This stamps the shared current stop object's end time with now before
                    // serializing it, which changes that object's state.
                    currentStopTimeModel.endTime = System.currentTimeMillis()
                    newList = it.toMutableList().apply {
                        add(encode(currentStopTimeModel.toString()))
                    }
                }
                newList
            }
    }
}
