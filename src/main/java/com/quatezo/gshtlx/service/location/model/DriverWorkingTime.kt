/*
 * Describes one driver's shift with start and end places and times, built from a stored
 * WorkingTimeEntity and printed as one comma-separated line.
 */
package com.quatezo.gshtlx.service.location.model

import com.google.android.gms.maps.model.LatLng
import com.quatezo.gshtlx.data.local.model.WorkingTimeEntity
import com.quatezo.gshtlx.utils.extension.LocaleExt
import java.text.SimpleDateFormat
import java.util.Date

data class DriverWorkingTime(
    val name: String,
    val license: String,
    val startLocation: LatLng,
    val startTime: Long,
    val endLocation: LatLng,
    val endTime: Long
) {

    override fun toString(): String {
        // Only the time of day is printed, so a shift that passes midnight shows an end time
        // earlier than its start time.
        val dateFormat = SimpleDateFormat("HH:mm:ss", LocaleExt.VN)
        val startDate = Date(startTime)
        val endDate = Date(endTime)
        // Field order: name, license, start time, start latitude, start longitude, end time, end
        // latitude, end longitude.
        return "$name," +
                "$license," +
                "${dateFormat.format(startDate)}," +
                "${startLocation.latitude}," +
                "${startLocation.longitude}," +
                "${dateFormat.format(endDate)}," +
                "${endLocation.latitude}," +
                "${endLocation.longitude}"
    }
}

/**
 * Copies the entity field for field, pairing its start and end coordinates into LatLng values.
 */
fun WorkingTimeEntity.toDriverWorkingTime(): DriverWorkingTime {
    return DriverWorkingTime(
        name,
        license,
        LatLng(startLat, startLng),
        startTime,
        LatLng(endLat, endLng),
        endTime
    )
}
