/*
 * Stored driver record that can report whether it is under 30 days old and can convert itself to a
 * DriverPackage.
 */
package com.quatezo.gshtlx.data.local.model

import com.google.android.gms.maps.model.LatLng
import com.quatezo.gshtlx.service.location.model.request.DriverPackage

data class DriverHistoryEntity(
    val uid: String,
    val name: String,
    val license: String,
    var startTime: Long,
    val lat: Double,
    val lng: Double
) {
    val isValid: Boolean get() {
        val offset = System.currentTimeMillis() - startTime
        // 30 days is 2,592,000,000 ms, which is beyond Int range, so the final 1000L keeps the
        // product a Long; a future startTime gives a negative offset and still counts as valid.
        return (offset <= 30*86400*1000L)
    }

    fun toDriverPackage(): DriverPackage {
        return DriverPackage(name, license, startTime, LatLng(lat, lng))
    }
}
