package com.quatezo.gshtlx.service.location.model.request

import com.google.android.gms.maps.model.LatLng
import com.quatezo.gshtlx.data.local.model.TripEntity
import java.util.UUID

/**
 * Each call makes a new random id. suspended and the DAT state are not stored.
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
    // Positional order matches the constructor, so door comes before air here. suspended returns
    // as its default false.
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
