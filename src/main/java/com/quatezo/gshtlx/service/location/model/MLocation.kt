/*
 * Keeps the latest Location, packs it into bytes through PackageUtils.encryptData, and checks
 * whether a new fix repeats it.
 */
package com.quatezo.gshtlx.service.location.model

import android.location.Location
import android.location.LocationManager
import com.quatezo.gshtlx.utils.PackageUtils

class MLocation {

    var location: Location? = null

    fun getData(forceTimeSystem: Boolean): ByteArray? {
        return location?.run {
            // When forced, the device clock replaces the fix's own timestamp.
            val curDate = if (forceTimeSystem) System.currentTimeMillis() else time
            // A fix without speed counts as 0; the provider code is 1 for GPS and 2 for any other
            // provider.
            PackageUtils.encryptData(
                curDate,
                latitude,
                longitude,
                (if (hasSpeed()) speed else 0f).toKmPerHour(),
                if (provider == LocationManager.GPS_PROVIDER) 1 else 2
            )
        }
    }

    /**
     * Returns false while no location is stored.
     */
    fun isSameLocation(newLocation: Location): Boolean {
        return location?.run {
            latitude == newLocation.latitude &&
                    longitude == newLocation.longitude &&
                    provider == newLocation.provider &&
                    time == newLocation.time
        } ?: false
    }
}

/**
 * Converts m/s to km/h as a Double, e.g. 10f gives 36.0.
 */
fun Float.toKmPerHour() = this * 3.6
