/*
 * RxJava error consumer that runs the constructor callback first and only then logs the throwable.
 */
package com.quatezo.gshtlx.service.location

import io.reactivex.functions.Consumer

import timber.log.Timber

class LocationKeepAliceViewModelDeleteTripEntityErrorCallback(private val callBack: () -> Unit) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        callBack.invoke()
        Timber.e(throwable)
    }
}
