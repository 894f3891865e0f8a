// Stand-in for smart-location-lib's providers (see SmartLocation.kt). Google Play services are not
// part of the stand-in: every provider here listens on android.location.LocationManager.
package io.nlopez.smartlocation.location.providers

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import io.nlopez.smartlocation.OnLocationUpdatedListener
import io.nlopez.smartlocation.location.LocationProvider
import io.nlopez.smartlocation.location.config.LocationParams

open class LocationManagerProvider : LocationProvider {
    private var manager: LocationManager? = null
    private var locationListener: LocationListener? = null

    @SuppressLint("MissingPermission")
    override fun start(context: Context, listener: OnLocationUpdatedListener, params: LocationParams) {
        stop()
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val locationListener = LocationListener { listener.onLocationUpdated(it) }
        this.manager = manager
        this.locationListener = locationListener
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { it in manager.allProviders }
            .forEach { manager.requestLocationUpdates(it, params.interval, params.distance, locationListener, Looper.getMainLooper()) }
    }

    override fun stop() {
        locationListener?.let { manager?.removeUpdates(it) }
        locationListener = null
    }
}

class LocationGooglePlayServicesWithFallbackProvider(context: Context) : LocationManagerProvider()

/** Starts the first provider that starts without error. */
class MultiFallbackProvider private constructor(private val providers: List<LocationProvider>) : LocationProvider {
    private var current: LocationProvider? = null

    override fun start(context: Context, listener: OnLocationUpdatedListener, params: LocationParams) {
        current = providers.firstOrNull { runCatching { it.start(context, listener, params) }.isSuccess }
    }

    override fun stop() {
        current?.stop()
        current = null
    }

    class Builder {
        private val providers = mutableListOf<LocationProvider>()

        fun withDefaultProvider() = withProvider(LocationManagerProvider())

        fun withGooglePlayServicesProvider() = withProvider(LocationManagerProvider())

        fun withProvider(provider: LocationProvider) = apply { providers.add(provider) }

        fun build() = MultiFallbackProvider(providers)
    }
}
