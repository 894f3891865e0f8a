package com.quatezo.gshtlx.utils

/**
 * State of the trip sending queue; toString is the content of the debug log file, one "name,value"
 * line per field.
 */
data class SendTripDebugLog(
    val oldestTimeStampTripStorage: Long,
    val latestTimeStampTripStorage: Long,
    val totalTripItemNotSentYet: Int,
    val lastTimeCallApiSendTrip: Long,
    val currentTimeStampWhenCallSend: Long,
    val totalTripItemCurrentHold: Int,
    val anyTripEverNull: Boolean
) {
    override fun toString() = listOf(
        "oldestTimeStampTripStorage" to oldestTimeStampTripStorage,
        "latestTimeStampTripStorage" to latestTimeStampTripStorage,
        "totalTripItemNotSentYet" to totalTripItemNotSentYet,
        "lastTimeCallApiSendTrip" to lastTimeCallApiSendTrip,
        "currentTimeStampWhenCallSend" to currentTimeStampWhenCallSend,
        "totalTripItemCurrentHold" to totalTripItemCurrentHold,
        "anyTripEverNull" to anyTripEverNull
    ).joinToString("\n") { "${it.first},${it.second}" }
}
