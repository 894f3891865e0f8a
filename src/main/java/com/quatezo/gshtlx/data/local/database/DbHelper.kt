/*
 * Declares the local-storage operations the app calls, grouped by table: driver, speeding, driver
 * history, device info, working time, parking time, image, sensor and trip. Every operation
 * returns an RxJava 2 Observable, so its work and result reach the caller only through
 * subscription. Inserts and removals report a Boolean. Reads come back as whole lists, and the
 * has… methods answer only whether a table holds any row.
 */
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

import io.reactivex.Observable

interface DbHelper {
    // Driver info for this device
    fun insertDriverEntity(entity: DriverEntity): Observable<Boolean>
    fun getCurrentDriverEntity(): Observable<DriverEntity?>

    //Speeding
    fun getSpeedEntities() : Observable<List<SpeedingEntity>>
    fun insertSpeedingEntity(entity: SpeedingEntity): Observable<Boolean>
    fun removeSpeedingEntities(entity: SpeedingEntity) : Observable<Boolean>
    fun removeSpeedingEntities(entities: List<SpeedingEntity>) : Observable<Boolean>

    //Driver History
    fun hasDriverHistoryItems(): Observable<Boolean>
    fun getDriverHistoryEntities() : Observable<List<DriverHistoryEntity>>
    fun insertDriverHistoryEntity(entity: DriverHistoryEntity): Observable<Boolean>
    fun removeDriverHistoryEntities(entities: List<DriverHistoryEntity>) : Observable<Boolean>
    fun removeDriverHistoryEntity(entity: DriverHistoryEntity) : Observable<Boolean>
    /**
     * Unlike the other removals it takes no argument, so it acts on the stored driver data as a
     * whole rather than on chosen rows.
     */
    fun deleteDriver() : Observable<Boolean>

    //Device info
    fun insertDeviceEntity(entity: DeviceInfoEntity): Observable<Boolean>
    val deviceEntities: Observable<List<DeviceInfoEntity>>


    fun insertWorkingTimeEntity(entity: WorkingTimeEntity): Observable<Boolean>
    /**
     * Emits a list that may be empty and whose elements are typed nullable, so callers must filter
     * out nulls before use; the parking-time and image reads share this shape.
     */
    val currentWorkingTimeEntity: Observable<List<WorkingTimeEntity?>>
    /**
     * Takes no argument, so it clears working-time data wholesale; the parking-time delete has the
     * same shape.
     */
    fun deleteWorkingTimeEntities(): Observable<Boolean>


    fun insertParkingTimeEntity(entity: ParkingTimeEntity): Observable<Boolean>
    val currentParkingTimeEntity: Observable<List<ParkingTimeEntity?>>
    fun deleteParkingTimeEntities(): Observable<Boolean>

    //Image
    fun getImagesEntity(): Observable<List<ImageEntity?>>
    fun insertImageEntity(entity: ImageEntity): Observable<Boolean>
    fun removeImageEntity(entity: ImageEntity): Observable<Boolean>

    //Sensors
    fun hasSensorItems(): Observable<Boolean>
    val sensorEntities: Observable<List<SensorEntity>>
    fun insertSensorEntity(entity: SensorEntity): Observable<Boolean>
    fun removeSensorEntity(entity: SensorEntity): Observable<Boolean>

    //Trip
    fun hasTripItems(): Observable<Boolean>
    fun getTripEntities(): Observable<List<TripEntity>>
    fun insertTripEntity(entity: TripEntity): Observable<Boolean>
    fun removeTripEntity(entity: TripEntity): Observable<Boolean>
    fun removeTripEntities(entities: List<TripEntity>): Observable<Boolean>
    fun removeAllTripEntities():Observable<Boolean>
    /**
     * Returns a single TableTripInfo summary object rather than trip rows.
     */
    val infoTripTable: Observable<TableTripInfo>
}
