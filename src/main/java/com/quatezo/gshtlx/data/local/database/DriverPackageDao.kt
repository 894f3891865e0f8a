/*
 * Room DAO for DriverEntity. Insert uses Room's default ABORT conflict strategy, so inserting a uid
 * that is already stored throws, and the no-argument deleteAll empties the table.
 */
package com.quatezo.gshtlx.data.local.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.quatezo.gshtlx.data.local.model.DriverEntity

@Dao
interface DriverPackageDao {
    @Insert()
    fun insertAll(vararg entity: DriverEntity)


    @Delete
    fun deleteAll(entity: DriverEntity)



    @Query("SELECT * FROM DriverEntity")
    fun getAll(): List<DriverEntity?>?

    @Query("DELETE FROM DriverEntity")
    fun deleteAll()

}
