/*
 * Carries a driver's name, license, start time and location. encode writes them, comma-separated,
 * after header and the literal 2, and toDriverHistoryEntity builds a storable history record from
 * the same fields.
 */
package com.quatezo.gshtlx.service.location.model.request

import com.google.android.gms.maps.model.LatLng
import com.quatezo.gshtlx.data.local.model.DriverHistoryEntity

import java.util.Date
import java.util.UUID

import timber.log.Timber

data class DriverPackage(val name: String, val license: String, val startTime: Long, val location: LatLng) : BasePackage() {

    override fun encode(): ByteArray {
        val timeString = timeUTC.format(Date(startTime))
        val dateString = dateUTC.format(Date(startTime))
        val packet = "${header}2,${timeString},${dateString},${location.latitude},${location.longitude},${name},${license}$end"
        Timber.d("xxx-DriverPackage-${packet}")
        return packet.toByteArray()
    }

    /**
     * Each call draws a new random UUID, so converting one package twice gives two records with
     * different ids.
     */
    fun toDriverHistoryEntity() = DriverHistoryEntity(
        UUID.randomUUID().toString(),
        name,
        license,
        startTime,
        location.latitude,
        location.longitude
    )

}
