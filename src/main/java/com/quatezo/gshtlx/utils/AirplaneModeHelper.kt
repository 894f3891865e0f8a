/*
 * Turns the system airplane-mode flag on or off by writing the global setting, logging instead of
 * throwing on failure.
 */
package com.quatezo.gshtlx.utils

import android.content.Context
import android.provider.Settings
import timber.log.Timber

object AirplaneModeHelper {

    fun setAirplaneMode(context: Context, enabled: Boolean) {
        try {
            Settings.Global.putInt(
                context.contentResolver,
                Settings.Global.AIRPLANE_MODE_ON,
                if (enabled) 1 else 0
            )
        } catch (e: Exception) {
            // Any exception is swallowed, so callers get no signal that the mode did not change.
            Timber.e(e)
        }
    }
}
