package com.quatezo.gshtlx.service.location

import android.location.Location

/**
 * in time range(time - range,time + range)
 */
fun Location.isUpdate(rangeTime: Long = 3_000): Boolean {
    // Both ranges together mean the fix time lies within rangeTime of now in either direction;
    // with 3000, a time 2 seconds ahead or behind passes.
    val elapsedTime = System.currentTimeMillis() - time
    return (elapsedTime in 0..rangeTime || elapsedTime in -rangeTime..0)
}
