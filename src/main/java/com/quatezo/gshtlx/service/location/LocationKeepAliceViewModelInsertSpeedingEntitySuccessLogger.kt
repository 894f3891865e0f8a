/*
 * RxJava Boolean consumer that writes one fixed message at error level and ignores the received
 * value.
 */
package com.quatezo.gshtlx.service.location

import io.reactivex.functions.Consumer

import timber.log.Timber

object LocationKeepAliceViewModelInsertSpeedingEntitySuccessLogger : Consumer<Boolean> {

    override fun accept(result: Boolean) {
        Timber.e("inserted speeding success")
    }

}
