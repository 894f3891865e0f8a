/*
 * RxJava Boolean consumer that logs one fixed message, ignoring the value, then runs the
 * constructor callback.
 */
package com.quatezo.gshtlx.service.location

import io.reactivex.functions.Consumer

import timber.log.Timber

class LocationKeepAliceViewModelDeleteSpeedingEntitySuccessCallback(private val callBack: () -> Unit) : Consumer<Boolean> {

    override fun accept(result: Boolean) {
        Timber.e("deleted list speeding success")
        callBack.invoke()
    }

}
