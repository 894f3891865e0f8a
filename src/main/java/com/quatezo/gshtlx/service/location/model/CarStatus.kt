/*
 * Holds a snapshot of door, air conditioning, fuel and sensor state; DEFAULT is all off with zero
 * fuel.
 */
package com.quatezo.gshtlx.service.location.model

import com.quatezo.gshtlx.service.tcp.model.TCPSensor

data class CarStatus(
    val isDoorOpen: Boolean,
    val isAirOn: Boolean,
    val fuelLevel: Int,
    val sensors: TCPSensor
) {
    companion object {
        val DEFAULT =
            CarStatus(false, false, 0, TCPSensor())
    }
}
