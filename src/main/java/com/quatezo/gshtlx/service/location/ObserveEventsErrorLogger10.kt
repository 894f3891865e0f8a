/*
 * Logs a throwable at error level through Timber as a Kotlin function.
 */
package com.quatezo.gshtlx.service.location

import timber.log.Timber

internal object ObserveEventsErrorLogger10 : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.e(t)
    }
}
