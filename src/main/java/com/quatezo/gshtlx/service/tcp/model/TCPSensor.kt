/*
 * Holds three sensors, each defaulting to an empty Sensor, and returns them as a list in order.
 */
package com.quatezo.gshtlx.service.tcp.model

import com.quatezo.gshtlx.service.location.model.Sensor

data class TCPSensor(
    val sensor1: Sensor = Sensor(),
    val sensor2: Sensor = Sensor(),
    val sensor3: Sensor = Sensor()
) {
    fun toListSensor(): MutableList<Sensor> {
        return mutableListOf(sensor1, sensor2, sensor3)
    }
}
