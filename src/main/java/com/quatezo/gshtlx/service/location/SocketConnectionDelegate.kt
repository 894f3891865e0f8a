/*
 * Callbacks SocketConnection invokes over a session's life, plus the auth bytes it writes right
 * after connecting.
 */
package com.quatezo.gshtlx.service.location

interface SocketConnectionDelegate {
    val authPackage: ByteArray
    fun onStateChanged(isStarted: Boolean)
    fun onReady()
    fun onReceivedMessage(message: String)
    fun onKeepAlive()
    fun onStopKeepAlive()
    fun onDisconnect()
    fun onReConnect(isForce: Boolean)
    fun onStartTimerCheckConnect()
}
