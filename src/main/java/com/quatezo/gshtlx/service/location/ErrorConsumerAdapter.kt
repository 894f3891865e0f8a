/*
 * Adapts any Kotlin function to an RxJava Consumer by passing each value to it unchanged.
 */
package com.quatezo.gshtlx.service.location

import io.reactivex.functions.Consumer

internal class ErrorConsumerAdapter<T> constructor(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
