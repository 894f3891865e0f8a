/*
 * RxJava error consumer that only logs the received throwable at error level through Timber.
 */
package com.quatezo.gshtlx.service.location

import io.reactivex.functions.Consumer

import timber.log.Timber

object LocationKeepAliceViewModelInsertSensorEntityErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
    }
}
