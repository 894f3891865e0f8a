/*
 * Logs a throwable at error level through Timber, usable as a plain Kotlin function.
 */
package com.quatezo.gshtlx.service.location

import timber.log.Timber

internal object CheckToReconnectSocketErrorLogger : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.e(t)
    }
}
