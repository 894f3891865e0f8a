package com.quatezo.gshtlx.data.local.model

/**
 * speeds is kept as a single string, not parsed here.
 */
data class SpeedingEntity(
    val uid: String,
    val imei: String,
    val speeds: String,
    val startTime: Long
)
