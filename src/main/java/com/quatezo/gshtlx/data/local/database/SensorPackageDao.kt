/*
 * Room DAO for SensorEntity with insert, per-row delete and a full read. isExists yields true once
 * any row has a non-empty id; its LIMIT applies to the single count row and changes nothing.
 */
package com.quatezo.gshtlx.data.local.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.quatezo.gshtlx.data.local.model.SensorEntity

@Dao
interface SensorPackageDao {
    @Insert()
    fun insertAll(vararg entity: SensorEntity)


    @Delete
    fun deleteAll(entity: SensorEntity)

    @Query("SELECT * FROM SensorEntity")
    fun getAll(): List<SensorEntity?>?

    @Query("SELECT count(*) > 0 FROM SensorEntity WHERE uid!='' LIMIT 1")
    fun isExists(): Boolean

}
