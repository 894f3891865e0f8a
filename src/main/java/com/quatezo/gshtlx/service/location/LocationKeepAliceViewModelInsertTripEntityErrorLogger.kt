/*
 * RxJava error consumer that logs the throwable through Timber and also hands FileUtils a crash
 * log message naming the trip insert.
 */
package com.quatezo.gshtlx.service.location

import com.quatezo.gshtlx.utils.FileUtils

import io.reactivex.functions.Consumer

import org.apache.commons.lang3.exception.ExceptionUtils

import timber.log.Timber

object LocationKeepAliceViewModelInsertTripEntityErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
        // The message embeds the full stack trace text from ExceptionUtils, causes included.
        FileUtils.writeToSDFileWithCrashLog(
            "LocationKeepAliceViewModel:insertTripEntity- " +
                    "Cannot insert trip to database cause:${ExceptionUtils.getStackTrace(throwable)}"
        )
    }
}
