/*
 * Handles an RxJava error by printing the throwable's stack trace to standard error.
 */
package com.quatezo.gshtlx.service.location

import io.reactivex.functions.Consumer

internal object CheckReconnectErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
