/*
 * Detects a driver's working session from GPS speed sampled once a second: about ten net seconds
 * of movement opens a WorkingTime, and 900 net still seconds or a change of day closes it. The
 * constructor first restores an unfinished session from the local database, then starts three
 * interval loops passed to track(cDisposableLifecycle): the one-second speed check, a 12-second
 * over-time alert, and a 10-second snapshot to the database and an SD log file. Closing a session
 * deletes the stored snapshot and, for a valid driver, writes the finished record to a file.
 * Switching or logging out a driver closes any open session first.
 */
package com.quatezo.gshtlx.service.location

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.quatezo.gshtlx.App
import com.quatezo.gshtlx.commons.model.AudioType
import com.quatezo.gshtlx.data.local.model.DriverEntity
import com.quatezo.gshtlx.data.local.model.WorkingTimeEntity
import com.quatezo.gshtlx.service.location.model.DriverWorkingTime
import com.quatezo.gshtlx.service.location.model.WorkingTime
import com.quatezo.gshtlx.service.location.model.toDriverWorkingTime
import com.quatezo.gshtlx.utils.Constants
import com.quatezo.gshtlx.utils.FileUtils
import com.quatezo.gshtlx.utils.extension.getSpeedKmPerHour
import com.quatezo.gshtlx.utils.extension.isSameDay
import com.quatezo.gshtlx.utils.extension.toLatLng
import com.quatezo.gshtlx.utils.extension.track
import com.quatezo.gshtlx.utils.extension.uiNetworkScheduler

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import java.util.UUID
import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * in time range(time - range,time + range)
 */
fun Location.isUpdate(rangeTime: Long = 3_000): Boolean {
    // Together the two ranges accept a fix stamped within rangeTime of now on either side. With
    // the default 3 000, a fix 2 s old gives 2 000 and passes, while one stamped 4 s ahead gives
    // -4 000 and fails.
    val elapsedTime = System.currentTimeMillis() - time
    return (elapsedTime in 0..rangeTime || elapsedTime in -rangeTime..0)
}

class WorkingTimeHandler constructor(val cDisposableLifecycle: CompositeDisposable) {

    companion object {
        private const val MIN_COUNT_START_WORKING = 10
        private const val MIN_COUNT_STOP_WORKING = 900  // 15 minutes
        private const val TIME_OUT_END_ALERT_DRIVER_NOT_LOGIN = 15 * 1000L
        var currentWorkingTime: WorkingTime? = null

        /**
         * Whole minutes since the open session started, by integer division: a start 125 000 ms
         * ago gives 2, and with no session it is 0.
         */
        val currentWorkTime: Long
            get() = currentWorkingTime?.startTime?.let { (System.currentTimeMillis() - it) / (1000 * 60) }
                ?: 0
    }

    private val localRepository get() = App.shared.localRepository

    private var isPlayingAlertDriverNotLoginYet = false
    /**
     * Assigned by the blocking read at the start of recoverWorkingTimeFromStore, which init runs
     * before subscribing any timer that reads it.
     */
    private lateinit var currentDriver: DriverEntity
    /**
     * Counts consecutive moving ticks during a session; 15 of them wipe stopCount, so short stops
     * spread across a drive don't add up.
     */
    private var resetStopCount = 0
    /**
     * Net still ticks during a session, floored at 0. Reaching MIN_COUNT_STOP_WORKING closes the
     * session, and the value is saved with each snapshot.
     */
    private var stopCount = 0
    private var startingCount = 0
    private var startLocation: LatLng? = null
    private var endLocation: LatLng? = null
    private var startTime: Long? = null
    private var endTime: Long? = null
    /**
     * Every assignment is mirrored into the companion's currentWorkingTime, so it and
     * currentWorkTime follow the open session.
     */
    private var workingTime: WorkingTime? = null
        set(value) {
            field = value
            currentWorkingTime = value
        }

    private val isStartWorking get() = workingTime != null

    /**
     * Recovery runs first: it assigns currentDriver and may restore workingTime and stopCount,
     * blocking the constructing thread until both repository reads emit.
     */
    init {
        recoverWorkingTimeFromStore()
        schedulerCalculateWorkingTime()
        schedulerCheckOverTime()
        schedulerStoreWorkingTime()

        initData()
    }

    var isShowAlert = true

    private fun initData() {
        localRepository.dbHelper.deviceEntities.uiNetworkScheduler().subscribe(
            {
                isShowAlert = it.firstOrNull()?.isEnableAlert ?: true
            }, {
                Timber.e(it)
            }
        ).track(cDisposableLifecycle)
    }

    @Synchronized
    private fun onStartWorking() {
        if (workingTime != null) {
            return
        }

        // Prefers the point captured at the first moving tick, then the latest service location,
        // then 0,0. startTime likewise falls back to now.
        val startLocation = startLocation ?: LocationKeepAliveService.latestLocation?.toLatLng()
        workingTime =
            WorkingTime(startTime = startTime ?: System.currentTimeMillis(), startLocation = startLocation ?: LatLng(0.0, 0.0))
        startingCount = 0
        resetStopCount = 0
        this.startLocation = null
        this.startTime = null
        Timber.e("xxxx-onStartWorking-")
        // With an invalid driver, this discards the session just opened, clears the store and
        // plays the login alert.
        validateDriverInfo()
    }

    @Synchronized
    private fun onStopWorking() {
        if (workingTime == null) {
            return
        }

        var endLocation = endLocation ?: LocationKeepAliveService.latestLocation?.toLatLng()
        if (endLocation == null) {
            endLocation = LatLng(0.0, 0.0)
        }
        workingTime?.endLocation = endLocation
        workingTime?.endTime = endTime ?: System.currentTimeMillis()
        // A local copy taken before the fields are cleared, so the record below still has both
        // ends.
        val workingTime = workingTime
        stopCount = 0
        resetStopCount = 0
        startingCount = 0
        this.workingTime = null
        this.endLocation = null
        this.endTime = null
        deleteWorkingTimeFromStore()
        this.workingTime = null
        // Uses the driver current at stop time. In onSwitchDriver that is still the outgoing
        // driver, because currentDriver changes only in the insert callback.
        if (currentDriver.isValid) {

            val driverWorkingTime = DriverWorkingTime(
                currentDriver.name,
                currentDriver.license,
                workingTime?.startLocation ?: LatLng(0.0, 0.0),
                workingTime?.startTime ?: 0,
                workingTime?.endLocation ?: LatLng(0.0, 0.0),
                workingTime?.endTime ?: 0
            )
            FileUtils.writeToSDFileWithWorkingTime(driverWorkingTime)
        }
    }

    @Synchronized
    private fun calculateWorkingTime(location: Location?) {
        // A null location, either absent or more than 5 s off, counts as speed 0.
        val currentSpeed = location?.getSpeedKmPerHour() ?: 0
        if (isStartWorking) {
            // While working, a tick counts as moving above 1 km/h; before a session, any speed
            // above 0 does. Trace: from stopCount 5, a moving tick gives 4 with resetStopCount 1,
            // and a still tick gives 6 with resetStopCount 0.
            if (currentSpeed > 1) {
                stopCount--
                resetStopCount++
            } else {
                stopCount++
                resetStopCount = 0
            }
            if (stopCount < 0) {
                stopCount = 0
            }

            // While stopCount is at most 1, the end point and time follow each tick, so they
            // freeze near where the vehicle came to rest and a session closed 900 still ticks
            // later ends there.
            if (stopCount <= 1) {
                endLocation = location?.toLatLng()
                endTime = System.currentTimeMillis()
            }

            if (stopCount > 1 && endLocation == null && location != null) {
                endLocation = location.toLatLng()
            }
            // A null start counts as the same day; reaching 900 or crossing into another day
            // closes the session.
            if (stopCount < MIN_COUNT_STOP_WORKING && (workingTime?.startTime?.isSameDay()
                    ?: true)
            ) {
                // Example: stopCount 40 followed by fifteen moving ticks in a row falls to 25, and
                // then this resets it to 0.
                if (resetStopCount >= 15) {
                    stopCount = 0
                }
            } else {
                onStopWorking()
            }
            if (stopCount <= 0) {
                alertIfDriverInvalid()
            }
        } else {
            if (currentSpeed > 0) {
                startingCount++
            } else {
                startingCount--
            }
            if (startingCount < 0) {
                startingCount = 0
            }

            // startingCount also returns to 1 after dropping from 2, so the sequence moving,
            // moving, still recaptures the start on the third tick if that tick has a fix.
            if (startingCount == 1 && location != null) {
                startLocation = location.toLatLng()
                startTime = System.currentTimeMillis()
            }

            // moving for MIN_COUNT_START_WORKING ticks (one per second) starts working
            if (startingCount >= MIN_COUNT_START_WORKING) {
                onStartWorking()
            }
        }
    }

    private fun validateDriverInfo() {
        if (!currentDriver.isValid) {
            resetWorkingTime()
        }
    }

    private fun schedulerCheckOverTime() {
        Observable.interval(12, TimeUnit.SECONDS)
            .uiNetworkScheduler()
            .subscribe(
                {
                    if (!isShowAlert) return@subscribe
                    val startTime = workingTime?.startTime
                    if (startTime != null) {
                        val currentTime = System.currentTimeMillis()
                        if (currentTime - startTime >= Constants.WorkingTime.MAX_TIME_WORKING) {
                            val location = LocationKeepAliveService.latestLocation
                            // Each 12-second check can replay the 12 000 ms alert while the
                            // session is past MAX_TIME_WORKING and the fix is at most 3 s off and
                            // above 4 km/h.
                            if (location?.isUpdate() == true && location.getSpeedKmPerHour() > 4) {
                                App.shared.playAlert(AudioType.Ting, 12000)
                            }
                        }
                    }
                }, {
                    Timber.e(it)
                }
            ).track(cDisposableLifecycle)
    }

    private fun schedulerCalculateWorkingTime() {
        Observable.interval(1, TimeUnit.SECONDS)
            .uiNetworkScheduler()
            .subscribe(
                {
                    val location =
                        LocationKeepAliveService.latestLocation?.takeIf { it.isUpdate(5 * 1000) }
                    calculateWorkingTime(location)
                }, {
                    Timber.e(it)
                }
            ).track(cDisposableLifecycle)
    }

    private fun schedulerStoreWorkingTime() {
        Observable.interval(10, TimeUnit.SECONDS)
            .uiNetworkScheduler()
            .subscribe(
                {
                    storeWorkingTimeIfNeeded()
                }, {
                    Timber.e(it)
                }
            ).track(cDisposableLifecycle)
    }

    /**
     * Skips invalid drivers. Each snapshot gets a fresh UUID and stores stopCount and the write
     * time, which recovery uses to work out the offline gap.
     */
    private fun storeWorkingTimeIfNeeded() {
        if (isStartWorking) {
            Timber.e("xxxx-storeWorkingTimeIfNeeded process")
            if (!currentDriver.isValid) return
            workingTime?.let { workingTime ->
                val endLocation =
                    this.endLocation ?: LocationKeepAliveService.latestLocation?.toLatLng()
                    ?: LatLng(0.0, 0.0)
                val endTime = this.endTime ?: System.currentTimeMillis()
                val workingTimeStore = WorkingTimeEntity(
                    UUID.randomUUID().toString(),
                    currentDriver.name,
                    currentDriver.license,
                    workingTime.startTime,
                    endTime,
                    workingTime.startLocation.latitude,
                    workingTime.startLocation.longitude,
                    endLocation.latitude,
                    endLocation.longitude,
                    stopCount,
                    System.currentTimeMillis()
                )
                FileUtils.writeToSDFile("working_time_log_", workingTimeStore.toString())
                localRepository.dbHelper.insertWorkingTimeEntity(workingTimeStore)
                    .uiNetworkScheduler().subscribe(
                        {
                            Timber.e("xxxx-storeWorkingTime Success")
                        }, {
                            Timber.e(it)
                        }
                    ).track(cDisposableLifecycle)
            }
        }
    }

    private fun deleteWorkingTimeFromStore() {
        localRepository.dbHelper.deleteWorkingTimeEntities().uiNetworkScheduler().subscribe(
            {
                Timber.e("xxxx-deleteWorkingTimeFromStore Success")
            }, {
                Timber.e(it)
            }
        ).track(cDisposableLifecycle)
    }

    private fun recoverWorkingTimeFromStore() {
        // blockingFirst waits on the calling thread, here the constructor's, for each repository
        // stream's first item.
        currentDriver = localRepository.currentDriverEntity.blockingFirst()

        val workingTimes = localRepository.dbHelper.currentWorkingTimeEntity.blockingFirst()
        workingTimes.firstOrNull()?.let { workingTimeStore ->
            Timber.e("xxxx-recoverWorkingTimeFromStore Success1 - $workingTimeStore")
            // Seconds since the last snapshot plus one 10-second store period: a snapshot 50 s old
            // gives (50 000 + 10 000) / 1000 = 60.
            var aliveTime = (System.currentTimeMillis() - workingTimeStore.lastUpdate + (10 * 1000)) / (1000)
            if (aliveTime < 0) {
                aliveTime = 0
            }

            val isSameDay = workingTimeStore.startTime.isSameDay()
            val isOtherDriver = (workingTimeStore.name != currentDriver.name || workingTimeStore.license != currentDriver.license)
            // Offline seconds plus the stored stop count reach MIN_COUNT_STOP_WORKING (900 ticks);
            // e.g. 60 + 850 = 910 ends the session.
            val isStopTooLong = (aliveTime + workingTimeStore.currentStopCount) >= MIN_COUNT_STOP_WORKING
            // A snapshot that fails any of these checks is archived as a file record and deleted
            // rather than resumed.
            if (!currentDriver.isValid || isOtherDriver || isStopTooLong || !isSameDay) {
                Timber.e("xxxx-recoverWorkingTimeFromStore Success3")
                FileUtils.writeToSDFileWithWorkingTime(workingTimeStore.toDriverWorkingTime())
                deleteWorkingTimeFromStore()
                return
            }

            Timber.e("xxxx-recoverWorkingTimeFromStore Success4")

            workingTime = WorkingTime(
                workingTimeStore.startTime,
                LatLng(workingTimeStore.startLat, workingTimeStore.startLng)
            )
            startingCount = 0
            endLocation = LatLng(workingTimeStore.endLat, workingTimeStore.endLng)
            endTime = workingTimeStore.endTime
            // The resumed session keeps counting still time: 60 offline seconds plus a stored 300
            // start it at 360, so 540 more still ticks close it.
            stopCount = (aliveTime + workingTimeStore.currentStopCount).toInt()
        }
    }

    /**
     * Unlike onStopWorking, this writes no file record; the session is dropped and the login alert
     * plays.
     */
    private fun resetWorkingTime() {
        Timber.e("xxx-resetWorkingTime")
        startingCount = 0
        stopCount = 0
        resetStopCount = 0
        workingTime = null
        startLocation = null
        endLocation = null
        startTime = null
        endTime = null
        deleteWorkingTimeFromStore()
        playAlertMustLoginBeforeCarRunning()
    }

    private fun alertIfDriverInvalid() {
        // Checks isValidAndNotDefault rather than the isValid used elsewhere. The flag and its 15
        // s delayed reset let the alert start at most once per window, and both outcomes clear the
        // flag.
        if (currentDriver.isValidAndNotDefault) {
            return
        }
        if (isPlayingAlertDriverNotLoginYet) {
            return
        }
        isPlayingAlertDriverNotLoginYet = true
        playAlertMustLoginBeforeCarRunning()
        Observable.just(true)
            .delay(TIME_OUT_END_ALERT_DRIVER_NOT_LOGIN, TimeUnit.MILLISECONDS)
            .uiNetworkScheduler().subscribe({
                isPlayingAlertDriverNotLoginYet = false
            }, {
                isPlayingAlertDriverNotLoginYet = false
            }).track(cDisposableLifecycle)
    }

    private fun playAlertMustLoginBeforeCarRunning() {
        App.shared.playAlert(AudioType.TingTing, TIME_OUT_END_ALERT_DRIVER_NOT_LOGIN)
    }

    fun onSwitchDriver(driverEntity: DriverEntity) {
        if (workingTime != null) {
            // The outgoing session ends at the new driver's start time.
            endTime = driverEntity.startTime
            endLocation = LocationKeepAliveService.latestLocation?.toLatLng()
            onStopWorking()
        }

        localRepository.insertDriver(driverEntity).uiNetworkScheduler().subscribe(
            {
                currentDriver = driverEntity
                Timber.e("xxx-onSwitchDriver-success")
            }, {
                // currentDriver is replaced even when the insert fails.
                currentDriver = driverEntity
                Timber.e(it)
            }
        ).track(cDisposableLifecycle)
    }

    fun logoutDriver() {
        if (workingTime != null) {
            endTime = System.currentTimeMillis()
            endLocation = LocationKeepAliveService.latestLocation?.toLatLng()
            onStopWorking()
        }

        // On success, currentDriver becomes whatever currentDriverEntity emits after the delete;
        // on error, it keeps the logged-out driver.
        localRepository.deleteDriver().flatMap {
            localRepository.currentDriverEntity
        }.uiNetworkScheduler().subscribe(
            {
                currentDriver = it
                Timber.e("xxx-onDelete-success")
            }, {
                Timber.e(it)
            }
        ).track(cDisposableLifecycle)
    }
}
