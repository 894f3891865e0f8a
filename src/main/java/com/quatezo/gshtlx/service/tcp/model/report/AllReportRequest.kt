/*
 * Builds the combined report by running the general, driver, stop, trip and speeding exports for
 * the same day one after another, and joins their encoded lines into one list in that order.
 */
package com.quatezo.gshtlx.service.tcp.model.report

import com.quatezo.gshtlx.data.local.LocalRepository
import io.reactivex.Observable

class AllReportRequest(val time: Long) : BaseReportRequest() {

    override val code: String get() = ALL

    /**
     * This list is never cleared, so a second subscription on the same instance appends to the
     * lines from the first.
     */
    private val datas: MutableList<String> = mutableListOf()

    /**
     * Each flatMap starts the next export only after the previous one emits, and an error in any
     * step ends the chain with that error.
     */
    override fun exportReport(localRepository: LocalRepository): Observable<List<String>> {
        return GeneralReportRequest(time)
            .exportReport(localRepository).flatMap {
                datas.addAll(it)
                DriverReportRequest(time).exportReport(localRepository)
            }.flatMap {
                datas.addAll(it)
                VehicleStopReportRequest(time).exportReport(localRepository)
            }.flatMap {
                datas.addAll(it)
                VehicleTripRequest(time).exportReport(localRepository)
            }.flatMap {
                datas.addAll(it)
                VehicleSpeedingReportRequest(time).exportReport(localRepository)
            }
            .map {
                datas.addAll(it)
                datas
            }
    }
}
