/*
 * Builds the device reply for a driver login or logout, for example "$P@LOGIN*\r\n"; incoming text
 * is ignored.
 */
package com.quatezo.gshtlx.service.tcp.model

class DriverStatePackage(private val state: State) : BaseDriverReceived() {
    enum class State {
        Login, Logout
    }

    override fun parser(message: String) {
        //ignore
    }

    override fun response(): String {
        return "$HEADER_RP${state.toStringState()}$END"
    }

}

internal fun DriverStatePackage.State.toStringState(): String {
    return when (this) {
        DriverStatePackage.State.Login -> "LOGIN"
        else -> "LOGOUT"
    }
}
