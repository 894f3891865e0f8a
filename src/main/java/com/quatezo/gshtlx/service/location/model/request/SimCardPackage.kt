/*
 * Wraps a SIM ICC id: encode sends it after header and the literal 4, and toString returns the
 * bare id.
 */
package com.quatezo.gshtlx.service.location.model.request

import timber.log.Timber

/**
 * $$ICC,<icc id>$$
 * ICC: header package
 * <icc id>: icc_id
 */
data class SimCardPackage(val iccId: String) : BasePackage() {

    override fun encode(): ByteArray {
        val packet = "${header}4,${iccId}$end"
        Timber.d("xxx-SimCardPackage-${packet}")
        return packet.toByteArray()
    }

    override fun toString(): String {
        return iccId
    }
}
