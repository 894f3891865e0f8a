package com.quatezo.gshtlx.commons.model

/**
 * Tracking-server address from the location-socket option ("host:port").
 */
data class SocketConfig(val ip: String, val port: String) {
    val isValid: Boolean
        get() = ip.isNotBlank() && port.toIntOrNull() != null
}
