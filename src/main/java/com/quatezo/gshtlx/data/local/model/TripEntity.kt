/*
 * Holds one vehicle sample with position, speed, fuel and on/off flags, and checks its age against
 * the device clock.
 */
package com.quatezo.gshtlx.data.local.model

import com.quatezo.gshtlx.utils.Constants

data class TripEntity(
    val uid: String,
    val imei: String,
    val lat: Double,
    val lng: Double,
    val speed: Int,
    val timeStamp: Long,
    val isEngineOn: Boolean,
    val isGPSProvide: Boolean,
    val isAirOn: Boolean,
    val isDoorOpen: Boolean,
    val fuelLevel: Int
)

// Data is valid while it is at most 30 days old
fun TripEntity.isValidData(): Boolean {
    /**
     * A timeStamp ahead of the device clock yields a negative gap and still passes.
     */
    return System.currentTimeMillis() - this.timeStamp <= Constants.Location.MAX_TIME_SAVE
}
