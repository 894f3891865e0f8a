/*
 * Location and map helpers: straight-line distance between points, deferred reverse geocoding, fix
 * freshness and speed extraction. The extracted speed feeds the SpeedingTracking model built from
 * a fix.
 */
package com.quatezo.gshtlx.utils.extension

import android.location.Address
import android.location.Geocoder
import android.location.Location

import com.google.android.gms.maps.model.LatLng
import com.quatezo.gshtlx.service.location.model.SpeedingTracking
import com.quatezo.gshtlx.service.location.model.toKmPerHour

import io.reactivex.Observable

import java.util.concurrent.Callable

fun LatLng.toDistanceKm(to: LatLng): Float {
  val pointA = Location("point A")
  pointA.latitude = latitude
  pointA.longitude = longitude

  val pointB = Location("point B")
  pointB.latitude = to.latitude
  pointB.longitude = to.longitude
  // distanceTo returns metres, so dividing by 1000 gives kilometres; 1500 m becomes 1.5.
  return pointA.distanceTo(pointB) / 1000
}

fun Geocoder.getAddress(location: LatLng): Observable<String> {
  // The blocking geocoder lookup runs only when subscribed, on whichever scheduler the caller
  // chooses.
  return Observable.fromCallable(object : Callable<String> {
    override fun call(): String {
      // Yields the first address line of the single requested result, or an empty string when
      // nothing is found or the lookup throws.
      return try {
        val addresses: List<Address> = getFromLocation(
            location.latitude, location.longitude,
            1
        )
        if (addresses.size > 0)
          addresses[0].getAddressLine(0)
        else ""
      } catch (e: Exception) {
        ""
      }
    }
  })
}

fun Location.isActive(): Boolean {
  // A fix counts as active if it is at most 300000 ms (five minutes) old by the device clock.
  return (System.currentTimeMillis() - this.time) <= 5000 * 60
}

fun Location.isGPSProvider(): Boolean {
  return true
}

fun Location.toLatLng(): LatLng {
  return LatLng(latitude, longitude)
}

fun Location.getSpeedKmPerHour(): Int {
  // A missing speed is taken as zero; the converted value is truncated, then capped at 220, so 250
  // reads as 220.
  val value = (if (hasSpeed()) speed else 0.0F).toKmPerHour().toInt()
  return if(value > 220) 220 else value
}

val Location.speedKmPerHour: Int @JvmName("speedKmPerHour") get() = getSpeedKmPerHour()

/**
 * The same capped speed fills both speed arguments, with the fix position between them.
 */
fun Location.toSpeedingTracking(): SpeedingTracking {
  return SpeedingTracking(
      this.getSpeedKmPerHour(),
      this.toLatLng(),
      this.getSpeedKmPerHour()
  )
}
