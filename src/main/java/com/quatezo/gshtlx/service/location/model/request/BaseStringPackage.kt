/*
 * Contract for packets that encode to a text string rather than bytes.
 */
package com.quatezo.gshtlx.service.location.model.request

interface BaseStringPackage {
    fun encode(): String
}
