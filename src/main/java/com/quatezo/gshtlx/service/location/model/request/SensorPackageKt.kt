@file:JvmName("SensorPackageKt")

package com.quatezo.gshtlx.service.location.model.request

import com.quatezo.gshtlx.data.local.model.SensorEntity
import com.quatezo.gshtlx.service.location.model.Sensor

/**
 * Any blank id gives null; otherwise at least three sensors are required, and any beyond the third
 * are dropped.
 */
fun SensorPackage.toSensorEntity(): SensorEntity? {
    return if (sensors.any { it.id.isBlank() }) {
        null
    } else {
        SensorEntity(
            time = time,
            id1 = sensors[0].id,
            value1 = sensors[0].value,
            id2 = sensors[1].id,
            value2 = sensors[1].value,
            id3 = sensors[2].id,
            value3 = sensors[2].value
        )
    }
}

/**
 * Always rebuilds exactly three sensors.
 */
fun SensorEntity.toSensorPackage(): SensorPackage {
    val sensors = mutableListOf(
        Sensor(id1, value1),
        Sensor(id2, value2),
        Sensor(id3, value3)
    )
    return SensorPackage(time, sensors)
}
