/*
 * Room entity for a driver keyed by uid, with name, license and a mutable start time, plus a
 * comma-separated text form and a fixed DEFAULT instance. toString leaves out the uid, so
 * fromString rebuilds every entity with an empty uid.
 */
package com.quatezo.gshtlx.data.local.model

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import timber.log.Timber

@Entity
data class DriverEntity(
    @PrimaryKey
    @NonNull
    val uid: String,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "license")
    val license: String,
    @ColumnInfo(name = "time_stamp")
    var startTime : Long
) {
    fun resetStartTime() {
        startTime = System.currentTimeMillis()
    }

    // Comma-separated form without uid, read back by fromString
    override fun toString(): String {
        return "$name,$license,$startTime"
    }

    val isValid: Boolean get() {
        return name.isNotEmpty() && license.isNotEmpty()
    }

    val isValidAndNotDefault: Boolean get() {
        // Uses data-class equality over all four fields, startTime included, so an entity matching
        // DEFAULT's uid, name and license but holding another startTime counts as not default.
        return isValid && this != DEFAULT
    }

    companion object {
        fun fromString(strings: List<String>): List<DriverEntity> {
            val list = arrayListOf<DriverEntity>()
            try {
                list.addAll(strings.mapNotNull {
                    val arr = it.split(",")
                    // Lines with fewer than three fields are dropped; a bad number in any line
                    // throws before addAll, leaving the whole result empty.
                    if(arr.size >= 3) {
                        DriverEntity(
                            "",
                            arr[0],
                            arr[1],
                            arr[2].toLong()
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

        /**
         * Built on first access, so its startTime is that moment; resetStartTime can still change
         * it later.
         */
        val DEFAULT: DriverEntity by lazy {
            DriverEntity(
                "ILoveYou",
                "Nguyen Van A",
                "ABCD123456",
                System.currentTimeMillis())
        }
    }
}
