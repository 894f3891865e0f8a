// Stand-in for smart-location-lib (io.nlopez.smartlocation), which Maven Central does not serve:
// only the members this app calls, backed by android.location.LocationManager.
package io.nlopez.smartlocation

import android.content.Context
import android.location.Location
import io.nlopez.smartlocation.location.LocationProvider
import io.nlopez.smartlocation.location.config.LocationParams

fun interface OnLocationUpdatedListener {
    fun onLocationUpdated(location: Location)
}

class SmartLocation private constructor(private val context: Context) {

    fun location(provider: LocationProvider) = LocationControl(context, provider)

    class LocationControl(private val context: Context, private val provider: LocationProvider) {
        private var params = LocationParams.NAVIGATION

        fun config(params: LocationParams) = apply { this.params = params }

        fun start(listener: OnLocationUpdatedListener) = provider.start(context, listener, params)

        fun stop() = provider.stop()
    }

    companion object {
        @JvmStatic
        fun with(context: Context) = SmartLocation(context.applicationContext ?: context)
    }
}
