/*
 * Room entity for one device row keyed by imei, plus a comma-separated text form. toString writes
 * the twelve fields in constructor order and fromString parses such lines back, so both must
 * change together when a field is added or moved.
 */
package com.quatezo.gshtlx.data.local.model

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import timber.log.Timber

@Entity
data class DeviceInfoEntity(
    @PrimaryKey
    @NonNull
    val imei: String,
    @ColumnInfo(name = "license")
    val license: String,
    @ColumnInfo(name = "production_date")
    val productionDate: Long,
    @ColumnInfo(name = "active_date")
    val activeDate: Long,
    @ColumnInfo(name = "current_time")
    val currentTime: Long,
    @ColumnInfo(name = "active_cam")
    val activeCam: Int,
    @ColumnInfo(name = "totalCam")
    val totalCam: Int,
    @ColumnInfo(name = "cam_prior")
    val camPrior: Int,
    @ColumnInfo(name = "speed_state")
    val showWarning: Int,
    @ColumnInfo(name = "speed_limit")
    val speedLimit: Int,
    @ColumnInfo(name = "pulse_Km")
    val pulseKm: Int,
    @ColumnInfo(name = "last_update")
    var lastUpdate: Long
) {
    // Comma-separated form, read back by fromString
    override fun toString(): String {
        // The license must contain no comma: one would add a field and shift every later value
        // when fromString reads the line back.
        return "$imei,$license,$productionDate,$activeDate,$currentTime,$activeCam,$totalCam,$camPrior,$showWarning,$speedLimit,$pulseKm,$lastUpdate"
    }

    val isEnableAlert: Boolean get() {
        // Zero means alerts are on: showWarning 0 gives true, and 1 gives false.
        return showWarning == 0
    }

    companion object {
        fun fromString(strings: List<String>): List<DeviceInfoEntity> {
            val list = arrayListOf<DeviceInfoEntity>()
            try {
                // All lines are mapped before addAll runs, so a single number that fails to parse
                // throws out of the whole batch, leaving the result empty; the error is only
                // logged.
                list.addAll(strings.mapNotNull {
                    val arr = it.split(",")
                    // Lines with fewer than twelve fields become null and are dropped, and fields
                    // past the twelfth are ignored; "a,b,1,2,3,4,5,6,7,8,9,10" parses with imei a
                    // and lastUpdate 10.
                    if (arr.size >= 12) {
                        DeviceInfoEntity(
                            arr[0],
                            arr[1],
                            arr[2].toLong(),
                            arr[3].toLong(),
                            arr[4].toLong(),
                            arr[5].toInt(),
                            arr[6].toInt(),
                            arr[7].toInt(),
                            arr[8].toInt(),
                            arr[9].toInt(),
                            arr[10].toInt(),
                            arr[11].toLong()
                        )
                    } else {
                        null
                    }
                })
            } catch (e: Throwable) {
                Timber.e(e)
            }
            return list
        }

    }
}
