/*
 * On socket success, deletes the sent driver history entity, passing 4000 and a lambda that calls
 * syncNextDriverHistory; on error, it calls syncNextDriverHistory directly without deleting.
 */
package com.quatezo.gshtlx.service.location

import com.quatezo.gshtlx.data.local.model.DriverHistoryEntity

class LocationKeepAliceViewModelReSendDriverHistoryDataCallback(
    private val model: LocationKeepAliceViewModel,
    private val entity: DriverHistoryEntity
) : SocketResultCallback {
    override fun onSuccess() {

        model.deleteDriverHistoryEntity(entity, 4000){
            model.syncNextDriverHistory()
        }

    }

    override fun onError(error: Exception) {
        model.syncNextDriverHistory()
    }
}
