@file:JvmName("MLocationKt")

package com.quatezo.gshtlx.service.location.model

/**
 * Converts metres per second to km/h, e.g. 10 m/s gives 36.0, returned as Double.
 */
fun Float.toKmPerHour() = this * 3.6
