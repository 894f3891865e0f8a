package com.quatezo.gshtlx.service.location.model.request

import com.quatezo.gshtlx.data.local.model.SpeedingEntity
import java.util.UUID

/**
 * Each call makes a new random id. location is not kept.
 */
fun SpeedingPackage.toSpeedingEntity(): SpeedingEntity {
    return SpeedingEntity(
        UUID.randomUUID().toString(),
        imei = imei,
        startTime = startTime,
        speeds = joinSpeeds()
    )
}

fun SpeedingEntity.toSpeedingPackage(): SpeedingPackage {
    return SpeedingPackage(
        imei,
        speeds.split(",").map { it.toInt() },
        startTime
    )
}
