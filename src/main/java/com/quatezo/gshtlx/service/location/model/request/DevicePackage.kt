package com.quatezo.gshtlx.service.location.model.request

import java.util.Date

import timber.log.Timber

/**
 * $$MAKE,<device id>,093958,290521,0,0,80,1.5.1,1,30$$
 * MAKE: header package
 * <device id>: device id
 * 093958: time
 * 290521: date
 * 0: network state (1: have gsm, 0: don't have gsm)
 * 0: locate network state GPS/Glonass(0: not locate, 1: locate)
 * 80: speed limit
 * 1.5.1: version code
 * 1: device_type (2 bit)
 * 30: camera timer (second)
 */
data class DevicePackage(val license: String, val time: Long, val speedLimit: Int, val cameraTimer: Int) : BasePackage() {

    /**
     * Network state and GPS state are always sent as 0, the version as 1.5.1 and the device type
     * as 1.
     */
    override fun encode(): ByteArray {
        val timeString = timeUTC.format(Date(time))
        val dateString = dateUTC.format(Date(time))
        // Time and date come from the same instant, e.g. 093958 and 290521.
        val packet = "${header}3,${license},${timeString},${dateString},0,0,${speedLimit},1.5.1,1,${cameraTimer}$end"
        Timber.d("xxx-DevicePackage-${packet}")
        return packet.toByteArray()
    }
}
