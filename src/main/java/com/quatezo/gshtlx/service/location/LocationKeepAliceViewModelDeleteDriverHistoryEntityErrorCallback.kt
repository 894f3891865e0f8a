/*
 * RxJava error consumer that logs the throwable through Timber first, then runs the callback given
 * at construction.
 */
package com.quatezo.gshtlx.service.location

import io.reactivex.functions.Consumer

import timber.log.Timber

class LocationKeepAliceViewModelDeleteDriverHistoryEntityErrorCallback(private val callBack: () -> Unit) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
        callBack.invoke()
    }
}
