package com.quatezo.gshtlx.service.location

import io.reactivex.functions.Consumer

import timber.log.Timber

/**
 * Only logs the error; the sensor resync is not retried here.
 */
object LocationKeepAliceViewModelGetAndReSyncSensorErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // Result with an error case -> we log
        Timber.e(throwable)

    }
}
