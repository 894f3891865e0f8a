/*
 * Room DAO for DriverHistoryEntity with single-row insert and delete, a bulk delete by uid list, a
 * full read, and an existence check that is true once any row has a non-empty uid.
 */
package com.quatezo.gshtlx.data.local.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.quatezo.gshtlx.data.local.model.DriverHistoryEntity

@Dao
interface DriverHistoryPackageDao {
    @Insert()
    fun insertAll(vararg entity: DriverHistoryEntity)


    @Delete
    fun deleteAll(entity: DriverHistoryEntity)

    /**
     * Room binds one parameter per list element; uids that are not stored are simply ignored.
     */
    @Query("DELETE FROM DriverHistoryEntity WHERE uid IN (:uidList)")
    fun deleteAll(uidList: List<String>)

    @Query("SELECT * FROM DriverHistoryEntity")
    fun getAll(): List<DriverHistoryEntity?>?

    @Query("SELECT count(*) > 0 FROM DriverHistoryEntity WHERE uid!='' LIMIT 1")
    fun isExists(): Boolean
}
