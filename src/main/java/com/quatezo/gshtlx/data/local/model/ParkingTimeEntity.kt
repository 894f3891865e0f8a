/*
 * Parking interval with a start position, written out as a comma-separated string that fromString
 * parses back, plus a check for whether 15 minutes have passed since it ended.
 */
package com.quatezo.gshtlx.data.local.model

import timber.log.Timber

data class ParkingTimeEntity(
    val startTime: Long,
    val endTime: Long,
    val startLat: Double,
    val startLng: Double
) {
    override fun toString() = "$startTime,$endTime,$startLat,$startLng"

    companion object {
        /**
         * Rows with fewer than four fields are skipped and any extra fields are ignored; a single
         * unparsable number throws inside map before addAll runs, so the whole result is then
         * empty.
         */
        fun fromString(strings: List<String>): List<ParkingTimeEntity> {
            val list = mutableListOf<ParkingTimeEntity>()
            try {
                val collection = strings.map {
                    val element = it.split(",")
                    if (element.size > 3) {
                        val startTime = element[0].toLong()
                        val endTime = element[1].toLong()
                        val lat = element[2].toDouble()
                        val lng = element[3].toDouble()
                        ParkingTimeEntity(startTime, endTime, lat, lng)
                    } else {
                        null
                    }
                }
                list.addAll(collection.filterNotNull())
            } catch (throwable: Throwable) {
                Timber.e(throwable)
            }
            return list
        }
    }

    val isOverSuspendTime: Boolean get() {
        val offset = System.currentTimeMillis() - endTime
        // 15 minutes is 900,000 ms.
        return (offset >= 15*60*1000)
    }
}
