/*
 * Reacts to the socket result of resending one stored trip. Success deletes the trip's entity,
 * syncs the next trip once the delete callback runs, and offers the package to
 * sendDriverPackageIfNeeded. Error syncs the next trip straight away and keeps the entity stored.
 */
package com.quatezo.gshtlx.service.location

import com.quatezo.gshtlx.data.local.model.TripEntity
import com.quatezo.gshtlx.service.location.model.request.TripPackage

class ReSendTripDataCallback(private val model: LocationKeepAliceViewModel,
                             private val entity: TripEntity,
                             private val trip: TripPackage) : SocketResultCallback {

    override fun onSuccess() {
        // remove the sent trip from the database, then continue with the next one
        model.deleteTripEntity(entity, 100, {
            model.syncNextTrip()
        })
        model.sendDriverPackageIfNeeded(trip)
    }

    override fun onError(error: Exception) {
        model.syncNextTrip()

    }
}
