/*
 * Turns a run of speed readings taken from one start time into a type-6 text packet, and converts
 * it to and from SpeedingEntity, which stores the readings as one comma-joined string.
 */
package com.quatezo.gshtlx.service.location.model.request

import com.google.android.gms.maps.model.LatLng
import com.quatezo.gshtlx.data.local.model.SpeedingEntity
import timber.log.Timber
import java.util.Date
import java.util.UUID

data class SpeedingPackage(
    val imei: String,
    val speeds: List<Int>,
    val startTime: Long,
    val location: List<LatLng> = mutableListOf()
) : BasePackage() {

    override fun encode(): ByteArray {
        val time = timeUTC.format(Date(startTime))
        val day = dateUTC.format(Date(startTime))
        // For speeds [45, 52] this gives "45,52", so the packet ends "6,<time>,<day>,45,52" before
        // the end marker.
        val speed = joinSpeeds()
        // <header>6,<time>,<day>,<speeds><end>
        val packet = "$header" +
                "6," +
                "$time," +
                "$day," +
                "$speed" +
                "$end"
        Timber.d("xxx-Speeding - $packet")
        return packet.toByteArray()
    }

    override fun toString(): String {
        return "${startTime}" + "," +
                "${speeds.joinToString(",")}"
    }

    fun joinSpeeds(): String {
        return speeds.joinToString(",")
    }
}

/**
 * Each call makes a new random uid. Location is not stored, so after a round trip it is the
 * default empty list.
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
