/*
 * Holds a timestamp and a list of sensor id/value pairs, encodes them after header and the literal
 * 11, and converts to and from a SensorEntity that has three fixed id/value columns.
 */
package com.quatezo.gshtlx.service.location.model.request

import com.quatezo.gshtlx.data.local.model.SensorEntity
import com.quatezo.gshtlx.service.location.model.Sensor

import java.util.Date

import timber.log.Timber

/**
 * Sensor packet: time, date, then the id and value of each sensor.
 */
data class SensorPackage(val time: Long, val sensors: MutableList<Sensor> = mutableListOf()) : BasePackage() {

    override fun encode(): ByteArray {
        val timeString = timeUTC.format(Date(time))
        val dateString = dateUTC.format(Date(time))
        val packet = "${header}11,${timeString},${dateString},${joinSensor()}$end"
        Timber.d("xxx-SensorPackage - ${packet}")
        return packet.toByteArray()
    }

    /**
     * Unlike encode, this relies on each Sensor's own toString and adds no header or date
     * formatting.
     */
    override fun toString(): String {
        val sensorString = sensors.joinToString(",")
        return "$time,$sensorString"
    }

    /**
     * join sensor id and value to string
     */
    fun joinSensor(): String {
        // Each sensor adds its id and then its value, all flat and comma-joined, so (a,1),(b,2)
        // gives a,1,b,2. An empty list gives an empty string, which leaves a trailing comma after
        // the date.
        return sensors.joinToString(",") { sensor -> "${sensor.id},${sensor.value}" }
    }
}

fun SensorPackage.toSensorEntity(): SensorEntity? {
    // One blank id rejects the whole package with null; an empty list passes this check.
    return if (sensors.any { it.id.isBlank() }) {
        null
    } else {
        // Only the first three sensors are stored, so the list needs at least three entries, and
        // any after the third are dropped.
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

fun SensorEntity.toSensorPackage(): SensorPackage {
    val sensors = mutableListOf(
        Sensor(id1, value1),
        Sensor(id2, value2),
        Sensor(id3, value3)
    )
    return SensorPackage(time, sensors)
}
