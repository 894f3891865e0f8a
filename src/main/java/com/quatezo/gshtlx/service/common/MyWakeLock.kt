/*
 * Keeps at most one partial wake lock in a shared field. wakeIfNeeded always releases the old lock
 * first, then acquires a new timed one unless API.isAccOn is true and force is false.
 * releaseIfNeeded drops the lock only when API.isAccOn is false.
 */
package com.quatezo.gshtlx.service.common

import android.content.Context
import android.os.PowerManager

import com.quatezo.gshtlx.utils.camera.API

import timber.log.Timber

object MyWakeLock {

    private var wakeLock: PowerManager.WakeLock? = null

    fun wakeIfNeeded(context: Context, timer: Long = 60, force: Boolean = false): Boolean {
        Timber.d("xxxx-wakeIfNeeded")
        return if (API.isAccOn(context) && !force) {
            release()
            false
        } else {
            release()
            val powerManager =
                context.getSystemService(Context.POWER_SERVICE) as PowerManager
            wakeLock = powerManager
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "app:com.quatezo.cam_wakeLock")
            // timer is in seconds, so the default 60 gives a 60000 ms timeout.
            wakeLock?.acquire(timer * 1000)
            true
        }
    }

    fun releaseIfNeeded(context: Context) {
        if (!API.isAccOn(context)) {
            release()
        }
    }

    fun release() {
        Timber.e("xxxx-release")
        try {
            wakeLock?.release()
        } catch (_: Throwable) {
        }
        wakeLock = null
    }
}
