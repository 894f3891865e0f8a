// Stand-in for smart-location-lib's provider contract (see SmartLocation.kt).
package io.nlopez.smartlocation.location

import android.content.Context
import io.nlopez.smartlocation.OnLocationUpdatedListener
import io.nlopez.smartlocation.location.config.LocationParams

interface LocationProvider {
    fun start(context: Context, listener: OnLocationUpdatedListener, params: LocationParams)
    fun stop()
}
