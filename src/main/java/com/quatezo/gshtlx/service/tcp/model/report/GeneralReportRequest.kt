/*
 * Builds the general status report as an ordered list of encoded fields. The fields come from the
 * first stored device, the keep-alive service's connection, GPS and location state, the storage
 * size and the current driver. Each Rx step in exportReport appends to one shared mutable list, so
 * the order of the add calls fixes every field's number. The last step then numbers and encodes
 * the fields, and any error yields an empty list.
 */
package com.quatezo.gshtlx.service.tcp.model.report

import com.quatezo.gshtlx.App
import com.quatezo.gshtlx.data.local.LocalRepository
import com.quatezo.gshtlx.service.location.LocationKeepAliveService
import com.quatezo.gshtlx.service.location.WorkingTimeHandler
import com.quatezo.gshtlx.utils.StorageUtil
import com.quatezo.gshtlx.utils.extension.getIMEI
import com.quatezo.gshtlx.utils.extension.getSpeedKmPerHour
import io.reactivex.Observable
import java.util.Calendar
import java.util.Date

class GeneralReportRequest(val time: Long) : BaseReportRequest() {

    override val code: String get() = GENERAL

    override fun exportReport(localRepository: LocalRepository): Observable<List<String>> {
        // Only the first device entity is read; with none, the license is empty and the speed
        // limit is 0.
        return localRepository.dbHelper.deviceEntities.map {
            val branchNameCode = branchName
            val camType = camType
            val imei = App.shared.getIMEI() ?: ""
            val licensePlate: String = it.firstOrNull()?.license ?: ""
            val numberOfCams = "1"
            val healthStatus = "0"
            val speedingThreshold = (it.firstOrNull()?.speedLimit ?: 0).toString()
            // If the first device or its timestamp is absent, toString on the null result gives
            // the text null, not an empty field.
            val token = it.firstOrNull()?.lastUpdate?.let {
                reportDateFormat.format(Date(it))
            }.toString()
            val expiredDate = it.firstOrNull()?.productionDate?.let {
                reportDateFormat.format(Date(it))
            }.toString()
            mutableListOf(
                branchNameCode, camType, imei, licensePlate, numberOfCams, healthStatus,
                speedingThreshold, token, expiredDate
            )
        }.map {
            // A socket connection takes precedence and gives 3; otherwise known connectivity gives
            // 2, and anything else gives 0.
            val serverConnectionStatus = if (LocationKeepAliveService.isSocketConnected())
                3 else if (LocationKeepAliveService.hasConnectivity) 2 else 0
            val gpsStatus = if (LocationKeepAliveService.hasGPS) 1 else 0
            val camStatus = 1
            val sdCapacity = StorageUtil.totalMemorySize
            it.add(serverConnectionStatus.toString())
            it.add(gpsStatus.toString())
            it.add(camStatus.toString())
            it.add(sdCapacity.toString())
            it
        }.flatMap { list ->
            localRepository.currentDriverEntity.map { driver ->
                val workingTime =
                    if (driver.name.isNotEmpty() && WorkingTimeHandler.currentWorkingTime?.startTime != null)
                    {
                        (System.currentTimeMillis() - (WorkingTimeHandler.currentWorkingTime?.startTime
                            ?: 0L)) / (60 * 1000L)
                    } else 0
                // Working time is whole minutes since the current working time's start, so 150,000
                // ms elapsed gives 2. It stays 0 when the driver name is empty or no start time is
                // recorded.
                val driverInfo = "${driver.name},${driver.license}"
                val workingTimeStr = "$workingTime"
                list.add(driverInfo)
                list.add(workingTimeStr)
                list
            }
        }.map {

            val position = "${LocationKeepAliveService.latestLocation?.latitude ?: 0}," +
                    "${LocationKeepAliveService.latestLocation?.longitude ?: 0}"
            val currentSpeed = "${LocationKeepAliveService.latestLocation?.getSpeedKmPerHour() ?: 0}"
            val dateTime = reportDateTimeFormat.format(Calendar.getInstance().time)

            it.add(position)
            it.add(currentSpeed)
            it.add(dateTime)

            it
        }.map {
            // Each value is prefixed with its 1-based position before encoding, so the license
            // plate, fourth in the list, becomes "4,<plate>".
            it.mapIndexed { index, s ->
                encode("${index + 1},$s")
            }
        }.onErrorResumeNext(Observable.just(listOf()))
    }

    /**
     * Divides a byte count by 1024 at most twice, truncating each time, then adds thousands
     * separators. For example, 5,000,000,000 gives 4882812 KB, then 4768 MB, printed as 4,768MB.
     */
    fun formatSize(size: Long): String {
        var subSize = size
        var suffix: String? = null
        if (subSize >= 1024) {
            suffix = "KB"
            subSize /= 1024
            if (subSize >= 1024) {
                suffix = "MB"
                subSize /= 1024
            }
        }
        val resultBuffer = StringBuilder(subSize.toString())
        // Offsets start three digits from the end and step left, so earlier insertions never shift
        // later positions; three digits or fewer get no comma.
        var commaOffset = resultBuffer.length - 3
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',')
            commaOffset -= 3
        }
        if (suffix != null) resultBuffer.append(suffix)
        return resultBuffer.toString()
    }
}
