/*
 * Holds one vehicle sample (position, speed, GPS, engine, door, air and fuel) and encodes it as a
 * type-1 comma-separated text packet between the inherited header and end. It also converts to and
 * from TripEntity for local storage. updateNewLocation changes the position, speed and GPS flag in
 * place, so call it before encode to send the newest fix.
 */
package com.quatezo.gshtlx.service.location.model.request

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.quatezo.gshtlx.data.local.model.TripEntity
import com.quatezo.gshtlx.utils.FileUtils
import com.quatezo.gshtlx.utils.extension.getSpeedKmPerHour
import timber.log.Timber
import java.util.Date
import java.util.UUID

data class TripPackage(
    val imei: String,
    val time: Long,
    var location: LatLng,
    var speed: Int,
    val isEngineOn: Boolean,
    var isGPSProvide: Boolean,
    val isDoorOpen: Boolean,
    val isAirOpen: Boolean,
    val suspended: Boolean = false,
    val fuelLevel: Int
) : BasePackage() {

    override fun encode(): ByteArray {
        // Time and day both come from the same millisecond timestamp, formatted with the inherited
        // timeUTC and dateUTC formatters.
        val time = timeUTC.format(Date(this.time))
        val day = dateUTC.format(Date(this.time))
        val gps = if (isGPSProvide) 1 else 0
        val engine = if (isEngineOn) 1 else 0
        val door = if (isDoorOpen) 1 else 0
        val air = if (isAirOpen) 1 else 0
        // 1: đang DAT, 0: tắt DAT
        val hasDatFolder = if (FileUtils.hasDatFolder()) 1 else 0
        // <header>1,<time>,<day>,<lat>,<lon>,<speed>,<gps>,0,<engine>,<door>,<air>,<dat>,<fuel>,0,0,0<end>
        val packet = "$header" +
                "1," +
                "$time," +
                "$day," +
                "${location.latitude}," + //latitude
                "${location.longitude}," + //longitude
                "$speed," + //speed - km/h
                "$gps," + //gps
                "0," +
                "$engine," + //engine on/off
                "$door," + //door open
                "$air," + //air open
                "$hasDatFolder," + //DAT folder present
                "$fuelLevel," + //fuel
                "0," +
                "0," +
                "0" +
                "$end"
        Timber.d("xxx-TripPackage-$packet")
        return packet.toByteArray()
    }

    override fun toString(): String {
        return "$time" + "," +
                "${location.latitude}" + "," +
                "${location.longitude}" + "," +
                "$speed" + "," +
                "$isEngineOn" + "," +
                "$isGPSProvide" + "," +
                "${FileUtils.hasDatFolder()}"
    }

    /**
     * These are constructor properties of a data class, so changing them also changes the results
     * of equals, hashCode and copy.
     */
    fun updateNewLocation(location: Location) {
        this.location = LatLng(location.latitude, location.longitude)
        this.speed = location.getSpeedKmPerHour()
        this.isGPSProvide = true
    }
}

/**
 * The suspended flag is not stored, so a round trip through TripEntity resets it to false. Each
 * call also makes a new random uid.
 */
fun TripPackage.toTripEntity(): TripEntity {
    return TripEntity(
        uid = UUID.randomUUID().toString(),
        imei = imei,
        lat = location.latitude,
        lng = location.longitude,
        speed = speed,
        timeStamp = time,
        isEngineOn = isEngineOn,
        isGPSProvide = isGPSProvide,
        isAirOn = isAirOpen,
        isDoorOpen = isDoorOpen,
        fuelLevel = fuelLevel
    )
}

fun TripEntity.toTripPackage(): TripPackage {
    return TripPackage(
        imei,
        timeStamp,
        LatLng(lat, lng),
        speed,
        isEngineOn,
        isGPSProvide,
        isDoorOpen,
        isAirOn,
        fuelLevel = fuelLevel
    )
}
