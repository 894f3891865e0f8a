/*
 * Handles driver-data scheduling errors in RxJava by logging through Timber and writing the full
 * stack trace to a crash log.
 */
package com.quatezo.gshtlx.service.location

import com.quatezo.gshtlx.utils.FileUtils

import io.reactivex.functions.Consumer

import org.apache.commons.lang3.exception.ExceptionUtils

import timber.log.Timber

internal object ScheduleDriverDataErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t)
        // Timber logging runs first, so the error is still reported if this file write throws.
        FileUtils.writeToSDFileWithCrashLog("Error occurred when scheduling driver data:" + ExceptionUtils.getStackTrace(t))
    }
}
