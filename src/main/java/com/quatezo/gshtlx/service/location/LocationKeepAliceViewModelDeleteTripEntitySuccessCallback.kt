/*
 * RxJava Boolean consumer that runs the constructor callback first, then writes one fixed debug
 * message, ignoring the value.
 */
package com.quatezo.gshtlx.service.location

import io.reactivex.functions.Consumer

import timber.log.Timber

class LocationKeepAliceViewModelDeleteTripEntitySuccessCallback(private val callBack: () -> Unit) : Consumer<Boolean> {

    override fun accept(result: Boolean) {
        callBack.invoke()
        Timber.d("deleted trip success")
    }

}
