/*
 * Room DAO for DeviceInfoEntity: a plain insert, a delete of one row matched by its imei primary
 * key, and a read of every row.
 */
package com.quatezo.gshtlx.data.local.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.quatezo.gshtlx.data.local.model.DeviceInfoEntity

@Dao
interface DevicePackageDao {
    @Insert()
    fun insertAll(vararg device: DeviceInfoEntity)


    @Delete
    fun deleteAll(entity: DeviceInfoEntity)


    @Query("SELECT * FROM DeviceInfoEntity")
    fun getAll(): List<DeviceInfoEntity?>?


}
