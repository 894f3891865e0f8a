package com.quatezo.gshtlx.service.location

import io.reactivex.functions.Consumer

import timber.log.Timber

/**
 * Only logs the error; the speeding resync is not retried here.
 */
object LocationKeepAliceViewModelGetAndReSyncSpeedingErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // Result with an error case -> we log
        Timber.e(throwable)
    }
}
