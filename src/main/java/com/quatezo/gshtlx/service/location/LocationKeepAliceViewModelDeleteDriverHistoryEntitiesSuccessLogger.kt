/*
 * RxJava Boolean consumer that writes one fixed debug message and ignores the received value.
 */
package com.quatezo.gshtlx.service.location

import io.reactivex.functions.Consumer

import timber.log.Timber

object LocationKeepAliceViewModelDeleteDriverHistoryEntitiesSuccessLogger : Consumer<Boolean> {

    override fun accept(result: Boolean) {
        Timber.d("deleted list drivers history success")
    }

}
