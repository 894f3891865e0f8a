/*
 * Tracks an open shift; the last update and end fields stay null until set.
 */
package com.quatezo.gshtlx.service.location.model

import com.google.android.gms.maps.model.LatLng

class WorkingTime(
    val startTime: Long,
    val startLocation: LatLng,
) {
    var lastUpdate: Long? = null
    var endTime: Long? = null
    var endLocation: LatLng? = null
}
