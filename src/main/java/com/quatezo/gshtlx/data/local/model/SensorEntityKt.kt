@file:JvmName("SensorEntityKt")

package com.quatezo.gshtlx.data.local.model

fun SensorEntity.isValidData(): Boolean {
    val offset = System.currentTimeMillis() - time

    // Valid while time is at most 24 hours (86,400,000 ms) old.
    return offset <= 24*60*60*1000
}
