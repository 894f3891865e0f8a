/*
 * RxJava Boolean consumer that writes one fixed debug message, ignoring the value.
 */
package com.quatezo.gshtlx.service.location

import io.reactivex.functions.Consumer

import timber.log.Timber

object LocationKeepAliceViewModelInsertTripEntitySuccessLogger : Consumer<Boolean> {

    override fun accept(result: Boolean) {
        Timber.d("inserted trip success")
    }

}
