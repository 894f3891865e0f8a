package com.quatezo.gshtlx.service.location.model

/**
 * Both fields are nullable.
 */
data class WifiHostConfiguration(
    val userName: String?,
    val password: String?
)
