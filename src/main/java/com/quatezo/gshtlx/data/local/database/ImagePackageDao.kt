/*
 * Room DAO for ImageEntity offering insert, delete of one row matched by primary key, and a read of
 * all rows.
 */
package com.quatezo.gshtlx.data.local.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.quatezo.gshtlx.data.local.model.ImageEntity

@Dao
interface ImagePackageDao {
    @Insert
    fun insertAll(vararg entity: ImageEntity)

    @Delete
    fun deleteAll(entity: ImageEntity)

    @Query("SELECT * FROM ImageEntity")
    fun getAll(): List<ImageEntity?>?
}
