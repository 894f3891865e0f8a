/*
 * RxJava Boolean consumer that logs one fixed message at error level, ignoring the value.
 */
package com.quatezo.gshtlx.service.location

import io.reactivex.functions.Consumer

import timber.log.Timber

object LocationKeepAliceViewModelInsertSensorEntitySuccessLogger : Consumer<Boolean> {

    override fun accept(result: Boolean) {
        Timber.e("inserted sensor success")
    }

}
