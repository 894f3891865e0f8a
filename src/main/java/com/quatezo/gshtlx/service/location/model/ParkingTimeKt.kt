@file:JvmName("ParkingTimeKt")

package com.quatezo.gshtlx.service.location.model

import com.google.android.gms.maps.model.LatLng
import com.quatezo.gshtlx.data.local.model.ParkingTimeEntity

/**
 * The end time is copied after construction because the constructor does not take it.
 */
fun ParkingTimeEntity.toParkingTime(): ParkingTime {
    return ParkingTime(
        startTime, LatLng(startLat, startLng)
    ).apply {
        endTime = this@toParkingTime.endTime
    }
}
