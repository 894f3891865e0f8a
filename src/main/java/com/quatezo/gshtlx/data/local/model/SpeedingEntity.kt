/*
 * Speeding record that is valid for 30 days (in ms) after startTime; speeds is kept as a plain
 * string.
 */
package com.quatezo.gshtlx.data.local.model

data class SpeedingEntity(
    val uid: String,
    val imei: String,
    val speeds: String,
    val startTime: Long
)

fun SpeedingEntity.isValidData(): Boolean {
    val offset = System.currentTimeMillis() - startTime

    return offset <= 30*86400*1000L
}
