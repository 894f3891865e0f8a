package com.quatezo.gshtlx.service.location

/**
 * onError receives the failed write's cause, or an IOException when not connected.
 */
interface SocketResultCallback {
    fun onSuccess()
    fun onError(error: Exception)
}
