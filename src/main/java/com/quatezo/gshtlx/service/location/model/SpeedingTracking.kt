/*
 * Holds a speed, its position and an actual speed; the last two default to zero.
 */
package com.quatezo.gshtlx.service.location.model

import com.google.android.gms.maps.model.LatLng

data class SpeedingTracking(
    var speed: Int,
    val latLng: LatLng = LatLng(0.0, 0.0),
    val actualSpeed: Int = 0
)
