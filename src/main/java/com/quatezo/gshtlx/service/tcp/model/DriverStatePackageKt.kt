package com.quatezo.gshtlx.service.tcp.model

internal fun DriverStatePackage.State.toStringState(): String {
    // Every state except Login maps to "LOGOUT".
    return when (this) {
        DriverStatePackage.State.Login -> "LOGIN"
        else -> "LOGOUT"
    }
}
