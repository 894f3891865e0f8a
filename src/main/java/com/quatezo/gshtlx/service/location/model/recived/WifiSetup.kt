/*
 * Holds a Wi-Fi network name and password as one immutable value.
 */
package com.quatezo.gshtlx.service.location.model.recived

data class WifiSetup(val name: String, val password: String)
