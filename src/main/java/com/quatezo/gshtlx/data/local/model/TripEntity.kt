package com.quatezo.gshtlx.data.local.model

/**
 * One vehicle position sample; timeStamp is compared against System.currentTimeMillis() in
 * milliseconds.
 */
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
