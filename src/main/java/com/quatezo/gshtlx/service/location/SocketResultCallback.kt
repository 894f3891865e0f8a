package com.quatezo.gshtlx.service.location

/**
 * onError receives null from every path in SocketConnection.
 */
interface SocketResultCallback {
    fun onSuccess()
    fun onError(ex: Exception?)
}
