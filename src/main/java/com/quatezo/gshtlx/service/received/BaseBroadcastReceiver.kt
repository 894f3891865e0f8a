/*
 * Shared base for this package's broadcast receivers, giving each one a helper that forwards to
 * MyWakeLock.wakeIfNeeded.
 */
package com.quatezo.gshtlx.service.received

import android.content.BroadcastReceiver
import android.content.Context

import com.quatezo.gshtlx.service.common.MyWakeLock

abstract class BaseBroadcastReceiver : BroadcastReceiver() {
    /**
     * waitTimeSeconds defaults to 60 and is passed to MyWakeLock unchanged.
     */
    protected fun wakeUpIfNeed(context: Context, waitTimeSeconds: Long = 60) {
        MyWakeLock.wakeIfNeeded(context, waitTimeSeconds)
    }
}
