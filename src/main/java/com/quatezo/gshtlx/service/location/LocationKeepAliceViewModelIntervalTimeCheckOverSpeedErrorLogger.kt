/*
 * Logs a given throwable at error level through Timber, returning Unit.
 */
package com.quatezo.gshtlx.service.location

import timber.log.Timber

object LocationKeepAliceViewModelIntervalTimeCheckOverSpeedErrorLogger : Function1<Throwable,Unit>{

    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }

}
