/*
 * Room database holding nine entity tables at schema version 1, with Room generating the concrete
 * class and the DAO behind each abstract accessor. Callers reach the tables only through these
 * DAOs. Because exportSchema is false, no schema file is written. Any change to an entity's
 * columns needs a higher version plus a migration, or a destructive fallback on the builder;
 * otherwise opening an existing database fails.
 */
package com.quatezo.gshtlx.data.local.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.quatezo.gshtlx.data.local.model.DeviceInfoEntity
import com.quatezo.gshtlx.data.local.model.DriverEntity
import com.quatezo.gshtlx.data.local.model.DriverHistoryEntity
import com.quatezo.gshtlx.data.local.model.ImageEntity
import com.quatezo.gshtlx.data.local.model.ParkingTimeEntity
import com.quatezo.gshtlx.data.local.model.SensorEntity
import com.quatezo.gshtlx.data.local.model.SpeedingEntity
import com.quatezo.gshtlx.data.local.model.TripEntity
import com.quatezo.gshtlx.data.local.model.WorkingTimeEntity

@Database(
    entities = [TripEntity::class,
        SpeedingEntity::class,
        DriverEntity::class,
        DriverHistoryEntity::class,
        DeviceInfoEntity::class,
        ParkingTimeEntity::class,
        WorkingTimeEntity::class,
        ImageEntity::class,
        SensorEntity::class], version = 1, exportSchema = false
)
abstract class AppDB : RoomDatabase() {
    abstract fun getPackageTripDao(): TripPackageDao
    abstract fun getPackageSpeedingDao(): SpeedingPackageDao
    abstract fun getPackageDriverDao(): DriverPackageDao
    abstract fun getDriverHistoryDao(): DriverHistoryPackageDao
    abstract fun getPackageDeviceDao(): DevicePackageDao
    abstract fun getWorkingTimeDao(): WorkingTimePackageDao
    abstract fun getPackageImageDao(): ImagePackageDao
    abstract fun getSensorsDao(): SensorPackageDao
}
