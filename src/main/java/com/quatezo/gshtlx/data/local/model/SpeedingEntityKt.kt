@file:JvmName("SpeedingEntityKt")

package com.quatezo.gshtlx.data.local.model

fun SpeedingEntity.isValidData(): Boolean {
    val offset = System.currentTimeMillis() - startTime

    // Valid while startTime is at most 30 days old, in milliseconds.
    return offset <= 30*86400*1000L
}
