@file:JvmName("TripEntityKt")

package com.quatezo.gshtlx.data.local.model

// Data is valid while it is at most 30 days old
fun TripEntity.isValidData(): Boolean {
    // 30 days × 86,400,000 ms per day = 2,592,000,000 ms.
    return System.currentTimeMillis() - this.timeStamp <= 2592000000L
}
