/*
 * On socket success, deletes the sent speeding entity, passing 1000 and a lambda that calls
 * syncNextSpeeding; on error, it calls syncNextSpeeding directly without deleting.
 */
package com.quatezo.gshtlx.service.location

import com.quatezo.gshtlx.data.local.model.SpeedingEntity

class LocationKeepAliceViewModelReSendSpeedingDataCallback(
    private val model: LocationKeepAliceViewModel,
    private val entity: SpeedingEntity
) : SocketResultCallback {
    override fun onSuccess() {

        model.deleteSpeedingEntity(entity, 1000) {
            model.syncNextSpeeding()
        }

    }

    override fun onError(error: Exception) {
        model.syncNextSpeeding()
    }
}
