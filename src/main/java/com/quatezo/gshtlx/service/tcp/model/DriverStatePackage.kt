package com.quatezo.gshtlx.service.tcp.model

class DriverStatePackage(private val state: State) : BaseDriverReceived() {
    enum class State {
        Login, Logout
    }

    override fun parser(message: String) {
        //ignore
    }

    override fun response(): String {
        // For Login this gives "$P@LOGIN*\r\n".
        return "$HEADER_RP${state.toStringState()}$END"
    }

}
