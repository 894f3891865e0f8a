package com.quatezo.gshtlx.service.location.model.request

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
        // Each sensor adds two fields, so three sensors give six values after the date.
        val packet = "${header}11,${timeString},${dateString},${joinSensor()}$end"
        Timber.d("xxx-SensorPackage - ${packet}")
        return packet.toByteArray()
    }

    /**
     * Uses Sensor's own toString, not the id,value pairs that encode sends.
     */
    override fun toString(): String {
        val sensorString = sensors.joinToString(",")
        return "$time,$sensorString"
    }

    /**
     * join sensor id and value to string
     */
    fun joinSensor(): String {
        return sensors.joinToString(",") { sensor -> "${sensor.id},${sensor.value}" }
    }
}
