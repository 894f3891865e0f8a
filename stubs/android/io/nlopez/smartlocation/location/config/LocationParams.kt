// Stand-in for smart-location-lib's LocationParams (see SmartLocation.kt): update interval (ms) and distance (m).
package io.nlopez.smartlocation.location.config

class LocationParams(val interval: Long, val distance: Float) {
    companion object {
        @JvmField
        val NAVIGATION = LocationParams(500, 0f)
    }
}
