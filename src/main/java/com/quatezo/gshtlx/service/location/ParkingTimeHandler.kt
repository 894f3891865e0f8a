/*
 * Detects parking sessions from the speed of the latest location, checked once per second, and
 * saves an open session so it survives a restart. A one-second interval feeds calculateStopTime,
 * which counts idle or moving ticks and calls onStartParking or onStopParking once a count reaches
 * PERIOD_PARKING. A ten-second interval writes the open session to the local database, and the
 * constructor first restores a stored session from the same day. A finished session is written
 * through FileUtils if valid, and its stored row is deleted. Every subscription is tracked in the
 * caller's CompositeDisposable, so disposing it stops the handler.
 */
package com.quatezo.gshtlx.service.location

import android.location.Location

import com.google.android.gms.maps.model.LatLng
import com.quatezo.gshtlx.App
import com.quatezo.gshtlx.data.local.LocalRepository
import com.quatezo.gshtlx.data.local.model.ParkingTimeEntity
import com.quatezo.gshtlx.service.location.model.ParkingTime
import com.quatezo.gshtlx.service.location.model.toParkingTime
import com.quatezo.gshtlx.utils.FileUtils
import com.quatezo.gshtlx.utils.extension.isSameDay
import com.quatezo.gshtlx.utils.extension.speedKmPerHour
import com.quatezo.gshtlx.utils.extension.toLatLng
import com.quatezo.gshtlx.utils.extension.track
import com.quatezo.gshtlx.utils.extension.uiNetworkScheduler

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import timber.log.Timber

class ParkingTimeHandler(val cDisposableLifecycle: CompositeDisposable) {
    private val localRepository: LocalRepository
        get() = App.shared.localRepository

    private var stopParkingCount = 0;
    private var startParkingCount = 0;
    private var startTime: Long? = null;
    private var startLocation: LatLng? = null;
    private var endTime: Long? = null;
    /**
     * Every assignment is mirrored into the companion's currentStopTime, so other code reading it
     * sees the open session, or null once parking stops.
     */
    private var parkingTime: ParkingTime? = null
        set(value) {
            field = value
            currentStopTime = value
        }

    /**
     * Recovery runs first and blocks on the database, so a restored session is already in
     * parkingTime before the first tick could start a new one.
     */
    init {
        recoverParkingTimeFromStore()
        schedulerCalculateParkingTime()
        schedulerStoreParkingTime()
    }

    private fun isStartParking(): Boolean {
        return parkingTime != null;
    }

    // Called once per second; parking starts or stops after PERIOD_PARKING consistent ticks.
    private fun calculateStopTime(location: Location?) {
        // A missing location, or one that is not fresh, counts as speed 0, which means idle.
        val spd = location?.speedKmPerHour ?: 0
        if (parkingTime != null) {
            if (spd > 1)
                stopParkingCount += 1
            else
                stopParkingCount -= 1
            // Clamping at 0 stops a long idle stretch from building credit that later movement
            // would first have to use up.
            if (stopParkingCount < 0) stopParkingCount = 0

            val isSameDay = parkingTime?.startTime?.isSameDay() ?: true
            // While the stop count stays at 0 or 1 on the start's day, endTime keeps following the
            // clock, so it freezes at the last moment the vehicle still counted as parked, before
            // movement confirmed the end.
            if (stopParkingCount <= 1 && isSameDay) {
                endTime = System.currentTimeMillis()
            }

            // Fifteen more moving ticks than idle ones end the session. Crossing into a new day
            // ends it on the next tick, whatever the count.
            if (stopParkingCount >= PERIOD_PARKING || !isSameDay) {
                onStopParking()
            }
        } else {
            // Before parking, any speed above 0 counts as moving, while during parking only speeds
            // above 1 do. Fifteen idle seconds in a row take the count from 1 to 15 and start
            // parking, and each moving tick in between adds one more second.
            if (spd > 0) startParkingCount -= 1 else startParkingCount += 1
            if (startParkingCount < 0) startParkingCount = 0
            // Start time and place are taken at the first idle tick of a run; movement lowers the
            // count, and a new run records them again once it climbs back to 1.
            if (startParkingCount == 1 && spd <= 0) {
                startLocation = location?.toLatLng()
                startTime = System.currentTimeMillis()
            }
            if (startParkingCount >= PERIOD_PARKING) {
                onStartParking()
            }
        }
    }

    @Synchronized
    private fun onStartParking() {
        if (parkingTime != null) return
        // With no recorded start, the start is set 14 seconds back from now.
        val startTime = this.startTime ?: System.currentTimeMillis() - 14 * 1000
        // The place comes from the first idle tick, then the latest location, then the last known
        // one, and finally 0,0.
        val startLocation =
            this.startLocation ?: LocationKeepAliveService.latestLocation?.toLatLng()
            ?: LocationKeepAliveService.lastKnownLocation ?: LatLng(
                0.0,
                0.0
            )
        parkingTime = ParkingTime(startTime, startLocation)
        // Both counters restart, so the stop count begins from zero for the new session.
        startParkingCount = 0
        stopParkingCount = 0
        Timber.d("xxxx-onStartParking- " )
    }

    @Synchronized
    private fun onStopParking() {
        // The null guard and @Synchronized make a repeated call do nothing.
        if (parkingTime == null) return
        Timber.d("xxxx-onStopParking- ")
        val endTime = endTime ?: System.currentTimeMillis() - 14 * 1000
        parkingTime?.endTime = endTime
        parkingTime?.let {
            // Only a valid session goes to file, but the stored row is deleted either way.
            if (it.isValid()) {
                FileUtils.writeToSDFileWithParkingTime(it)
            }
        }
        deleteParkingTimeFromStore()

        startParkingCount = 0
        stopParkingCount = 0

        // Clearing these lets the next idle run record a fresh start, and the null parkingTime
        // also clears currentStopTime.
        this.endTime = null
        this.startTime = null
        this.startLocation = null
        this.parkingTime = null
    }

    private fun recoverParkingTimeFromStore() {
        // blockingFirst holds the constructing thread until the database emits.
        val list = localRepository.dbHelper.currentParkingTimeEntity.blockingFirst()
        list.firstOrNull()?.let { parkingTimeEntity ->
            Timber.d("xxxx-recoverParkingTimeFromStore Success1 - " + parkingTimeEntity)
            // A stored session from an earlier day, or one over its suspend time, is not resumed.
            // It is written out and deleted instead.
            if (parkingTimeEntity.startTime.isSameDay() && !parkingTimeEntity.isOverSuspendTime) {
                Timber.e("xxxx-recoverParkingTimeFromStore Success4")
                parkingTime = parkingTimeEntity.toParkingTime()
                startParkingCount = 0
                stopParkingCount = 0
            } else {
                Timber.e("xxxx-recoverParkingTimeFromStore Success3")
                FileUtils.writeToSDFileWithParkingTime(parkingTimeEntity.toParkingTime())
                deleteParkingTimeFromStore()
            }
        }
    }

    private fun schedulerCalculateParkingTime() {
        Observable.interval(1, TimeUnit.SECONDS)
            .uiNetworkScheduler()
            .subscribe({
                var latestLocation =
                    LocationKeepAliveService.latestLocation
                // A location whose isUpdate is not true is dropped, so that tick counts as idle.
                latestLocation = if (latestLocation?.isUpdate() == true) latestLocation else null
                calculateStopTime(latestLocation)
            }, Timber::e).track(cDisposableLifecycle)
    }

    private fun deleteParkingTimeFromStore() {
        localRepository.dbHelper.deleteParkingTimeEntities()
            .uiNetworkScheduler()
            .subscribe({
                Timber.e("xxxx-deleteParkingTimeFromStore Success")
            }, Timber::e).track(cDisposableLifecycle)
    }

    private fun schedulerStoreParkingTime() {
        Observable.interval(10, TimeUnit.SECONDS)
            .uiNetworkScheduler()
            .subscribe({
                storeParkingTimeIfNeeded()
            }, Timber::e).track(cDisposableLifecycle)
    }

    private fun storeParkingTimeIfNeeded() {
        if (isStartParking()) {
            Timber.e("xxxx-storeParkingTimeIfNeeded process")
            val parkingTime = this.parkingTime
            if (parkingTime != null) {
                val now = System.currentTimeMillis()
                // The second field gets the current time, not endTime, so a recovered session
                // reflects the last save, taken at most about ten seconds earlier.
                val parkingTimeEntity =
                    ParkingTimeEntity(
                        parkingTime.startTime,
                        now,
                        parkingTime.startLocation.latitude,
                        parkingTime.startLocation.longitude
                    )
                localRepository.dbHelper.insertParkingTimeEntity(parkingTimeEntity)
                    .uiNetworkScheduler()
                    .subscribe({
                        Timber.e("xxxx-storeParkingTimeIfNeeded Success")
                    }, Timber::e).track(cDisposableLifecycle)
            }
        }
    }

    companion object {
        /**
         * At the one-second interval this count of ticks is also the number of seconds.
         */
        private const val PERIOD_PARKING = 15
        var currentStopTime: ParkingTime? = null;
    }
}
