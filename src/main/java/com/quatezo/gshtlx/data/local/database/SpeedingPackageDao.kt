/*
 * Room DAO for SpeedingEntity with insert, a full read, and deletes either by whole entity or by a
 * list of ids.
 */
package com.quatezo.gshtlx.data.local.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.quatezo.gshtlx.data.local.model.SpeedingEntity

@Dao
interface SpeedingPackageDao {
    @Insert()
    fun insertAll(vararg entity: SpeedingEntity)


    @Delete
    fun deleteAll(entity: SpeedingEntity)

    /**
     * Matches the id column against each list element, so ids that are not stored are skipped.
     */
    @Query("DELETE FROM SpeedingEntity WHERE uid IN (:uidList)")
    fun deleteAll(uidList: List<String>)

    @Query("SELECT * FROM SpeedingEntity")
    fun getAll(): List<SpeedingEntity?>?


}
