/*
 * Base for parsed device messages, with a parser, a reply builder, and shared framing constants.
 */
package com.quatezo.gshtlx.service.tcp.model

abstract class BaseDriverReceived {
    companion object {
        const val HEADER = "@RFID"
        const val END = "*\r\n"
        const val HEADER_RP = "\$P@"
    }

    abstract fun parser(message: String)
    abstract fun response(): String?

    protected val rpSuccess = "$HEADER,1,$END"
    protected val rpFail = "$HEADER,0,$END"

}
