/*
 * Room DAO for WorkingTimeEntity: insert, per-row delete by primary key, a full read, and a
 * no-argument deleteAll that empties the table.
 */
package com.quatezo.gshtlx.data.local.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.quatezo.gshtlx.data.local.model.WorkingTimeEntity

@Dao
interface WorkingTimePackageDao {
    @Insert()
    fun insertAll(vararg entity: WorkingTimeEntity)


    @Delete
    fun deleteAll(entity: WorkingTimeEntity)



    @Query("SELECT * FROM WorkingTimeEntity")
    fun getAll(): List<WorkingTimeEntity?>?

    @Query("DELETE FROM WorkingTimeEntity")
    fun deleteAll()

}
