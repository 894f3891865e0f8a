/*
 * Serves as an RxJava error consumer that logs the throwable at error level through Timber.
 */
package com.quatezo.gshtlx.service.location

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object ScheduleDebugErrorConsumer :Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t)
    }
}
