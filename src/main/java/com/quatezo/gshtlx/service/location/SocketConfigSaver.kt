/*
 * RxJava Consumer that stores each SocketConfig it receives on the app's shared vcsTracking,
 * replacing the value held before.
 */
package com.quatezo.gshtlx.service.location

import com.quatezo.gshtlx.App
import com.quatezo.gshtlx.commons.model.SocketConfig

import io.reactivex.functions.Consumer

object SocketConfigSaver : Consumer<SocketConfig> {
    override fun accept(config: SocketConfig) {
        App.shared.vcsTracking.socketConfig = config
    }

}
