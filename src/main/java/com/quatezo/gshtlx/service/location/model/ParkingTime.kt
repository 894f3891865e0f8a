/*
 * Records a stop by its start time and place; endTime is set later, and toString prints the time,
 * coordinates and whole minutes parked.
 */
package com.quatezo.gshtlx.service.location.model

import com.google.android.gms.maps.model.LatLng
import com.quatezo.gshtlx.data.local.model.ParkingTimeEntity
import com.quatezo.gshtlx.utils.extension.LocaleExt
import java.text.SimpleDateFormat
import java.util.Date

class ParkingTime(
    val startTime: Long,
    val startLocation: LatLng
) {

    var endTime: Long? = null

    override fun toString(): String {
        val dateFormat = SimpleDateFormat("HH:mm:ss", LocaleExt.VN)
        val startDate = Date(startTime)
        val period = getPeriod()
        return "${dateFormat.format(startDate)}," +
                "${startLocation.latitude}," +
                "${startLocation.longitude}," +
                "$period"
    }

    /**
     * Gives whole minutes, truncated: 150000 ms gives 2; with no endTime it counts from zero, so
     * the result is negative.
     */
    private fun getPeriod(): Long {
        return ((endTime ?: 0L) - startTime) / 1000 / 60
    }

    /**
     * Needs an end time and at least one full minute, so a 59-second stop is invalid.
     */
    fun isValid(): Boolean {
        return endTime != null && getPeriod() > 0
    }
}

/**
 * endTime is copied after construction because the constructor takes only the start fields.
 */
fun ParkingTimeEntity.toParkingTime(): ParkingTime {
    return ParkingTime(
        startTime, LatLng(startLat, startLng)
    ).apply {
        endTime = this@toParkingTime.endTime
    }
}
