/*
 * Holds app-wide constants: splash delay, server base endpoints, working-time and speed limits,
 * location retention and preference keys, and default socket settings.
 */
package com.quatezo.gshtlx.utils

object Constants {
    const val SPLASH_DELAY = 1500
    const val BASE_URL = "http://tracking.example:90/api/"
    const val BASE_DEBUG_URL = "http://tracking.example:88/api/"
    const val BASE_IMAGE_URL = "http://tracking.example:89/api/"

    object WorkingTime {
        const val MAX_TIME_WORKING = 1000 * 60 * 225 //225 minute
    }

    object Speeding {
        const val DEFAULT_MAX_SPEED = 80
    }

    object Location {
        /**
         * Equals 720 hours. The 1000L forces Long arithmetic because the product, 2,592,000,000,
         * exceeds Int's maximum.
         */
        const val MAX_TIME_SAVE = (1000L * 60 * 60 * 720) // 30 days
        const val KEY_LAST_LOCATION_LAT = "key_last_location_last"
        const val KEY_LAST_LOCATION_LNG = "key_last_location_lng"
        const val GPS_LOST_SIGNAL = 0
    }

    object Socket {
        const val IP_DEFAULT = "gateway.example"
        const val PORT_DEFAULT = "2016"
    }
}
