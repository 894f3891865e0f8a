/*
 * Builds the driver working-time report for one day. Each line stored in that day's working_time_
 * CSV file is encoded in turn. When a working session is in progress and the requested time passes
 * isSameDay, one more line is added for the open session. That line comes from the current driver
 * entity, with the latest location and the current time as the session's end.
 */
package com.quatezo.gshtlx.service.tcp.model.report

import com.google.android.gms.maps.model.LatLng
import com.quatezo.gshtlx.data.local.LocalRepository
import com.quatezo.gshtlx.data.local.model.DriverEntity
import com.quatezo.gshtlx.service.location.LocationKeepAliveService
import com.quatezo.gshtlx.service.location.WorkingTimeHandler
import com.quatezo.gshtlx.service.location.model.DriverWorkingTime
import com.quatezo.gshtlx.service.location.model.WorkingTime
import com.quatezo.gshtlx.utils.FileUtils
import com.quatezo.gshtlx.utils.extension.isSameDay
import com.quatezo.gshtlx.utils.extension.toLatLng
import io.reactivex.Observable

class DriverReportRequest(val time: Long) : BaseReportRequest() {

    override val code: String get() = DRIVER

    override fun exportReport(localRepository: LocalRepository): Observable<List<String>> {
        return Observable.fromCallable {
            val file = FileUtils.getFileCsvByTime("working_time_", time)
            val datas = FileUtils.readFile(file)
            datas.map {
                encode(it)
            }
        }.onErrorResumeNext(Observable.just(listOf()))
            .flatMap { datas ->
                val currentWorkingTime = WorkingTimeHandler.currentWorkingTime
                if (currentWorkingTime != null && time.isSameDay()) {
                    // Every emission of currentDriverEntity produces its own list, built from the
                    // same file lines.
                    localRepository.currentDriverEntity.map {
                        val workingTime = getCurrentWorkingTime(it, currentWorkingTime)
                        if (workingTime != null) {
                            // Copies the list, so the lines read from the file stay unchanged.
                            datas.toMutableList().apply {
                                this.add(encode(workingTime.toString()))
                            }
                        } else {
                            datas
                        }
                    }
                } else {
                    Observable.just(datas)
                }
            }
    }

    private fun getCurrentWorkingTime(
        entity: DriverEntity,
        workingTime: WorkingTime
    ): DriverWorkingTime? {
        // Returns null when the driver name or license is empty, so no open-session line is added.
        return if (entity.name.isNotEmpty() && entity.license.isNotEmpty()) {
            // The end location falls back to 0,0 when no location is known yet, and the end time
            // is the moment of export.
            DriverWorkingTime(
                entity.name, entity.license, workingTime.startLocation,
                workingTime.startTime,
                LocationKeepAliveService.latestLocation?.toLatLng() ?: LatLng(0.0, 0.0),
                System.currentTimeMillis()
            )
        } else {
            null
        }
    }
}
