/*
 * Models one working period and converts it to and from a comma-separated line; toString writes
 * all fields but uid in constructor order and fromString reads that order back, so both must
 * change together.
 */
package com.quatezo.gshtlx.data.local.model

import timber.log.Timber

data class WorkingTimeEntity(
    val uid: String,
    val name: String,
    val license: String,
    val startTime: Long,
    val endTime: Long,
    val startLat: Double,
    val startLng: Double,
    val endLat: Double,
    val endLng: Double,
    val currentStopCount: Int,
    val lastUpdate: Long
) {
    /**
     * Omitting uid means a round trip through fromString yields an empty uid.
     */
    override fun toString(): String {
        return "$name,$license,$startTime,$endTime,$startLat,$startLng,$endLat,$endLng,$currentStopCount,$lastUpdate"
    }

    companion object {
        fun fromString(strings: List<String>): List<WorkingTimeEntity> {
            return buildList {
                // One unparsable number throws out of mapNotNull before addAll runs, so the whole
                // result is empty rather than just that line dropped.
                try {
                    addAll(strings.mapNotNull { entity ->
                        val splits = entity.split(",")
                        // Lines with under 10 fields are dropped; extra fields are ignored.
                        if (splits.size >= 10)
                            WorkingTimeEntity(
                                "",
                                splits[0],
                                splits[1],
                                splits[2].toLong(),
                                splits[3].toLong(),
                                splits[4].toDouble(),
                                splits[5].toDouble(),
                                splits[6].toDouble(),
                                splits[7].toDouble(),
                                splits[8].toInt(),
                                splits[9].toLong()
                            )
                        else null
                    })
                } catch (e: Throwable) {
                    Timber.e(e)
                }
            }
        }
    }
}
