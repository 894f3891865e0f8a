/*
 * Logs each Throwable it is given at error level through Timber.
 */
package com.quatezo.gshtlx.service.location

import timber.log.Timber

object DriverPackageErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
