/*
 * Sensor reading of three id/value pairs that stays valid for 24 hours (86,400,000 ms) after time;
 * uid defaults to a random UUID.
 */
package com.quatezo.gshtlx.data.local.model

import java.util.UUID

data class SensorEntity(
    val uid: String = UUID.randomUUID().toString(),
    val time: Long,
    val id1: String,
    val value1: Int,
    val id2: String,
    val value2: Int,
    val id3: String,
    val value3: Int
)

fun SensorEntity.isValidData(): Boolean {
    val offset = System.currentTimeMillis() - time

    return offset <= 24*60*60*1000
}
