/*
 * Pairs a sensor id with an integer reading, both optional at construction.
 */
package com.quatezo.gshtlx.service.location.model

data class Sensor(
    val id: String = "",
    val value: Int = 0
)
