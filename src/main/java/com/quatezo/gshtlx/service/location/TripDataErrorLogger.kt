/*
 * RxJava error Consumer for trip sending. It logs the Throwable through Timber, then passes
 * FileUtils a crash-log message made of a fixed prefix and the full stack trace from
 * ExceptionUtils.
 */
package com.quatezo.gshtlx.service.location

import com.quatezo.gshtlx.utils.FileUtils

import io.reactivex.functions.Consumer

import org.apache.commons.lang3.exception.ExceptionUtils

import timber.log.Timber

object TripDataErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Timber.e(e)
        FileUtils.writeToSDFileWithCrashLog("LocationKeepAliceViewModel:sendTripData- Cannot trigger send trip cause:" + ExceptionUtils.getStackTrace(e))
    }

}
