package com.quatezo.gshtlx.data.local.database

import com.quatezo.gshtlx.data.local.model.DeviceInfoEntity
import com.quatezo.gshtlx.data.local.model.DriverEntity
import com.quatezo.gshtlx.data.local.model.DriverHistoryEntity
import com.quatezo.gshtlx.data.local.model.ImageEntity
import com.quatezo.gshtlx.data.local.model.ParkingTimeEntity
import com.quatezo.gshtlx.data.local.model.SensorEntity
import com.quatezo.gshtlx.data.local.model.SpeedingEntity
import com.quatezo.gshtlx.data.local.model.TableTripInfo
import com.quatezo.gshtlx.data.local.model.TripEntity
import com.quatezo.gshtlx.data.local.model.WorkingTimeEntity
import com.quatezo.gshtlx.utils.FileUtils
import io.reactivex.Observable
import javax.inject.Inject

/**
 * DbHelper over the Room DAOs; each call runs on subscription. The parking time has no table and
 * is kept in the Dat file FileUtils.CURRENT_PARKING_TIME_INFO, one toString line.
 */
class AppDbHelper @Inject constructor(private val appDB: AppDB) : DbHelper {
    private fun <T> query(block: () -> T): Observable<T> = Observable.fromCallable(block)
    private fun execute(block: () -> Unit): Observable<Boolean> = Observable.fromCallable { block(); true }

    // The driver table holds the current driver only
    override fun insertDriverEntity(entity: DriverEntity) = execute { appDB.getPackageDriverDao().insertAll(entity) }
    override fun getCurrentDriverEntity(): Observable<DriverEntity?> =
        query { appDB.getPackageDriverDao().getAll()?.firstOrNull() ?: DriverEntity.DEFAULT }
    override fun deleteDriver() = execute { appDB.getPackageDriverDao().deleteAll() }

    override fun getSpeedEntities() = query { appDB.getPackageSpeedingDao().getAll().orEmpty().filterNotNull() }
    override fun insertSpeedingEntity(entity: SpeedingEntity) = execute { appDB.getPackageSpeedingDao().insertAll(entity) }
    override fun removeSpeedingEntities(entity: SpeedingEntity) = execute { appDB.getPackageSpeedingDao().deleteAll(entity) }
    override fun removeSpeedingEntities(entities: List<SpeedingEntity>) =
        execute { appDB.getPackageSpeedingDao().deleteAll(entities.map { it.uid }) }

    override fun hasDriverHistoryItems() = query { appDB.getDriverHistoryDao().isExists() }
    override fun getDriverHistoryEntities() = query { appDB.getDriverHistoryDao().getAll().orEmpty().filterNotNull() }
    override fun insertDriverHistoryEntity(entity: DriverHistoryEntity) = execute { appDB.getDriverHistoryDao().insertAll(entity) }
    override fun removeDriverHistoryEntities(entities: List<DriverHistoryEntity>) =
        execute { appDB.getDriverHistoryDao().deleteAll(entities.map { it.uid }) }
    override fun removeDriverHistoryEntity(entity: DriverHistoryEntity) = execute { appDB.getDriverHistoryDao().deleteAll(entity) }

    // One row per imei: a new config for the same device replaces the stored one
    override fun insertDeviceEntity(entity: DeviceInfoEntity) = execute {
        appDB.runInTransaction(Runnable { appDB.getPackageDeviceDao().run { deleteAll(entity); insertAll(entity) } })
    }
    override val deviceEntities: Observable<List<DeviceInfoEntity>>
        get() = query { appDB.getPackageDeviceDao().getAll().orEmpty().filterNotNull() }

    // Only the latest working-time snapshot is kept
    override fun insertWorkingTimeEntity(entity: WorkingTimeEntity) = execute {
        appDB.runInTransaction(Runnable { appDB.getWorkingTimeDao().run { deleteAll(); insertAll(entity) } })
    }
    override val currentWorkingTimeEntity: Observable<List<WorkingTimeEntity?>>
        get() = query { appDB.getWorkingTimeDao().getAll().orEmpty() }
    override fun deleteWorkingTimeEntities() = execute { appDB.getWorkingTimeDao().deleteAll() }

    override fun insertParkingTimeEntity(entity: ParkingTimeEntity) =
        execute { FileUtils.writeToSDFileWithSingle(FileUtils.CURRENT_PARKING_TIME_INFO, entity.toString()) }
    override val currentParkingTimeEntity: Observable<List<ParkingTimeEntity?>>
        get() = query {
            val file = FileUtils.getFileCsvByName(FileUtils.CURRENT_PARKING_TIME_INFO)
            if (file.exists()) ParkingTimeEntity.fromString(FileUtils.readFile(file)) else listOf()
        }
    override fun deleteParkingTimeEntities() =
        execute { FileUtils.deleteFile(FileUtils.getFileCsvByName(FileUtils.CURRENT_PARKING_TIME_INFO).absolutePath) }

    override fun getImagesEntity() = query { appDB.getPackageImageDao().getAll().orEmpty() }
    override fun insertImageEntity(entity: ImageEntity) = execute { appDB.getPackageImageDao().insertAll(entity) }
    override fun removeImageEntity(entity: ImageEntity) = execute { appDB.getPackageImageDao().deleteAll(entity) }

    override fun hasSensorItems() = query { appDB.getSensorsDao().isExists() }
    override val sensorEntities: Observable<List<SensorEntity>>
        get() = query { appDB.getSensorsDao().getAll().orEmpty().filterNotNull() }
    override fun insertSensorEntity(entity: SensorEntity) = execute { appDB.getSensorsDao().insertAll(entity) }
    override fun removeSensorEntity(entity: SensorEntity) = execute { appDB.getSensorsDao().deleteAll(entity) }

    override fun hasTripItems() = query { appDB.getPackageTripDao().isExists() }
    override fun getTripEntities() = query { appDB.getPackageTripDao().getAll().orEmpty().filterNotNull() }
    override fun insertTripEntity(entity: TripEntity) = execute { appDB.getPackageTripDao().insertAll(entity) }
    override fun removeTripEntity(entity: TripEntity) = execute { appDB.getPackageTripDao().deleteAll(entity) }
    override fun removeTripEntities(entities: List<TripEntity>) = execute { appDB.getPackageTripDao().deleteAll(entities.map { it.uid }) }
    override fun removeAllTripEntities() = execute { appDB.getPackageTripDao().deleteAll() }
    override val infoTripTable: Observable<TableTripInfo>
        get() = query {
            appDB.getPackageTripDao().run {
                TableTripInfo(
                    getLatestTime().firstOrNull()?.timeStamp ?: 0L,
                    getOldestTime().firstOrNull()?.timeStamp ?: 0L,
                    getRowCount()
                )
            }
        }
}
