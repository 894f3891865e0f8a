@file:JvmName("DriverWorkingTimeKt")

package com.quatezo.gshtlx.service.location.model

import com.google.android.gms.maps.model.LatLng
import com.quatezo.gshtlx.data.local.model.WorkingTimeEntity

/**
 * Rebuilds the start and end points from stored separate latitude and longitude fields.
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
