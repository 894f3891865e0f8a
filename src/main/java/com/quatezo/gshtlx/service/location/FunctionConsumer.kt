/*
 * Adapts a Kotlin function on Any into an RxJava Consumer by forwarding each value.
 */
package com.quatezo.gshtlx.service.location

import io.reactivex.functions.Consumer

class FunctionConsumer(private val function : (Any) -> Unit) : Consumer<Any> {
    override fun accept(t: Any) {
        function(t)
    }

}
