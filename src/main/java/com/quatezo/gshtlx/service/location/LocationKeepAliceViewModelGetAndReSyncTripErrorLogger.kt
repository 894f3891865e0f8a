/*
 * RxJava error consumer that logs the throwable through Timber and also hands FileUtils a crash
 * log message naming the trip lookup.
 */
package com.quatezo.gshtlx.service.location

import com.quatezo.gshtlx.utils.FileUtils

import io.reactivex.functions.Consumer

import org.apache.commons.lang3.exception.ExceptionUtils

import timber.log.Timber

object LocationKeepAliceViewModelGetAndReSyncTripErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // Result with an error case -> we log
        Timber.e(throwable)
        // ExceptionUtils.getStackTrace renders the full trace, causes included, as text, so the
        // crash log holds more than the message.
        FileUtils.writeToSDFileWithCrashLog(
            "LocationKeepAliceViewModel:getAndReSyncTrip- " +
                    "Cannot get trips in database cause:${ExceptionUtils.getStackTrace(throwable)}"
        )
    }
}
