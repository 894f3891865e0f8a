package com.quatezo.gshtlx.utils

import com.google.android.gms.maps.model.LatLng
import com.quatezo.gshtlx.service.location.model.request.TripPackage

object PackageUtils {

    /**
     * One position as a trip package (type 1): the GPS flag is set for provider code 1, the vehicle
     * fields a bare position does not carry are sent as off.
     */
    fun encryptData(time: Long, lat: Double, lng: Double, speed: Double, provider: Int): ByteArray =
        TripPackage("", time, LatLng(lat, lng), speed.toInt(), false, provider == 1, false, false, false, 0).encode()
}
