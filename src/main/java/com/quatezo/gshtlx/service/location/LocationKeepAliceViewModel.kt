/*
 * Buffers and forwards the device's tracking data to a server connection, and turns command
 * messages from the server into local actions. Trip, speeding, sensor and driver-history packages
 * go out through BaseLocationAliveService.mConnection. When there is no connection, or a send
 * fails, they are stored in the local repository and later replayed one at a time from in-memory
 * queues: each success deletes the stored row, and each outcome starts the next send. A one-second
 * timer checks the latest location's speed against the stored device speed limit and plays or
 * stops an alert. Incoming text passed to extractMessage is matched against each known command; it
 * then updates the database, pushes a value onto a public subject, or uploads a named log file.
 */
package com.quatezo.gshtlx.service.location

import android.location.Location

import com.google.android.gms.maps.model.LatLng
import com.quatezo.gshtlx.App
import com.quatezo.gshtlx.commons.model.AudioType
import com.quatezo.gshtlx.data.DataSource
import com.quatezo.gshtlx.data.local.LocalRepository
import com.quatezo.gshtlx.data.local.model.DeviceInfoEntity
import com.quatezo.gshtlx.data.local.model.DriverEntity
import com.quatezo.gshtlx.data.local.model.DriverHistoryEntity
import com.quatezo.gshtlx.data.local.model.SensorEntity
import com.quatezo.gshtlx.data.local.model.isValidData
import com.quatezo.gshtlx.data.local.model.SpeedingEntity
import com.quatezo.gshtlx.data.local.model.TripEntity
import com.quatezo.gshtlx.service.images.ImageKeepAliveService
import com.quatezo.gshtlx.service.location.BaseLocationAliveService.Companion.mConnection
import com.quatezo.gshtlx.service.location.model.CarStatus
import com.quatezo.gshtlx.service.location.model.recived.AudioSetup
import com.quatezo.gshtlx.service.location.model.recived.DRVWaterMarkSetup
import com.quatezo.gshtlx.service.location.model.recived.DeviceInfo
import com.quatezo.gshtlx.service.location.model.recived.DriverInfo
import com.quatezo.gshtlx.service.location.model.recived.FormatSdCard
import com.quatezo.gshtlx.service.location.model.recived.ReceivedEvent
import com.quatezo.gshtlx.service.location.model.recived.RequestDeleteTripPackageDevice
import com.quatezo.gshtlx.service.location.model.recived.RequestInstallApp
import com.quatezo.gshtlx.service.location.model.recived.RequestResetDevice
import com.quatezo.gshtlx.service.location.model.recived.RequestSetupAudioDevice
import com.quatezo.gshtlx.service.location.model.recived.RequestSetupAudioVolume
import com.quatezo.gshtlx.service.location.model.recived.RequestSetupGPSWatermarkDevice
import com.quatezo.gshtlx.service.location.model.recived.RequestSetupStreamVideoDevice
import com.quatezo.gshtlx.service.location.model.recived.RequestSetupWifiDevice
import com.quatezo.gshtlx.service.location.model.recived.RequestUploadCrashLog
import com.quatezo.gshtlx.service.location.model.recived.RequestUploadDebugGetAllImageInfoInCaptureFolderLog
import com.quatezo.gshtlx.service.location.model.recived.RequestUploadDebugSendTripLog
import com.quatezo.gshtlx.service.location.model.recived.RequestUploadImageLog
import com.quatezo.gshtlx.service.location.model.recived.RequestUploadLocationLog
import com.quatezo.gshtlx.service.location.model.recived.RequestUploadReceivedLog
import com.quatezo.gshtlx.service.location.model.recived.RequestUploadSpeedingLog
import com.quatezo.gshtlx.service.location.model.recived.RequestUploadTripLog
import com.quatezo.gshtlx.service.location.model.recived.VideoStreamSetup
import com.quatezo.gshtlx.service.location.model.recived.WifiSetup
import com.quatezo.gshtlx.service.location.model.request.DebugPackage
import com.quatezo.gshtlx.service.location.model.request.DevicePackage
import com.quatezo.gshtlx.service.location.model.request.DriverPackage
import com.quatezo.gshtlx.service.location.model.request.SensorPackage
import com.quatezo.gshtlx.service.location.model.request.SimCardPackage
import com.quatezo.gshtlx.service.location.model.request.SpeedingPackage
import com.quatezo.gshtlx.service.location.model.request.TripPackage
import com.quatezo.gshtlx.service.location.model.request.toSensorEntity
import com.quatezo.gshtlx.service.location.model.request.toSensorPackage
import com.quatezo.gshtlx.service.location.model.request.toSpeedingEntity
import com.quatezo.gshtlx.service.location.model.request.toSpeedingPackage
import com.quatezo.gshtlx.service.location.model.request.toTripEntity
import com.quatezo.gshtlx.service.location.model.request.toTripPackage
import com.quatezo.gshtlx.service.tcp.TCPAliveService
import com.quatezo.gshtlx.utils.Constants
import com.quatezo.gshtlx.utils.FileUtils
import com.quatezo.gshtlx.utils.SendTripDebugLog
import com.quatezo.gshtlx.utils.extension.getSpeedKmPerHour
import com.quatezo.gshtlx.utils.extension.track
import com.quatezo.gshtlx.utils.extension.uiNetworkScheduler
import com.quatezo.gshtlx.utils.extension.backGroundScheduler

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Building an instance starts its database subscription and the speed timer at once, through init.
 * These keep running until onDeInit clears cDisposableLifecycle, so each instance is expected to
 * be released through that method.
 */
class LocationKeepAliceViewModel {

    companion object {
        /**
         * Used both as the length passed to playAlert and as the delay before the alert flags
         * reset. While those flags stay set, the one-second ticks skip their checks, so a new
         * overspeed check can start about three seconds after an alert begins.
         */
        private const val TIMER_TO_STOP_SPEED_ALERT = 3000L
    }

    /**
     * Holds nearly every subscription made here and is handed to both time handlers; onDeInit
     * clears it.
     */
    private val cDisposableLifecycle = CompositeDisposable()
    /**
     * Holds only the timer that clears the speeding alert, so onStopAlertOverSpeed can cancel that
     * timer without touching any other subscription.
     */
    private val compositeDisposableAlert = CompositeDisposable()
    /**
     * Snapshot of stored trips being replayed, consumed from the front. While it is non-empty,
     * sendTripData stores new trips instead of sending them, and getAndReSyncTrip does not reload
     * from the database.
     */
    private var tripsWillSync = mutableListOf<TripEntity>()
    /**
     * Replay queue for stored speeding rows; syncNextSpeeding takes items from the end of the
     * list, not the front.
     */
    private var speedingWillSync = mutableListOf<SpeedingEntity>()
    /**
     * Replay queue for stored sensor rows, also consumed from the end of the list.
     */
    private var sensorWillSync = mutableListOf<SensorEntity>()
    /**
     * Replay queue for stored driver-history rows, consumed from the front. It only holds rows
     * whose startTime is no later than the trip time that triggered the load.
     */
    private var driverHistoryWillSync = mutableListOf<DriverHistoryEntity>()

    /**
     * Time of the latest live or replayed trip send attempt. Zero means no attempt yet, which
     * forceResetSendTripIfNeeded treats as nothing to reset.
     */
    private var lastTimeSendTripPackage: Long = 0
    /**
     * Set each time sendTripData is entered; it is read only when the send-trip debug log is
     * built.
     */
    private var lastTimeCallSendTrip: Long = 0
    /**
     * Hot subjects: an observer that subscribes after an emission does not receive it. This one
     * carries the driver parsed from a server update-driver message.
     */
    val psUpdateDriver = PublishSubject.create<DriverEntity>()
    /**
     * Emits true once for each format command received.
     */
    val psFormatSdCard = PublishSubject.create<Any>()
    /**
     * Emits Unit for each reset command; the three subjects below emit only when their setup
     * message parses to a non-null value.
     */
    val psResetDevice = PublishSubject.create<Unit>()
    val psSetupWifi = PublishSubject.create<WifiSetup>()
    val psSetupStreamVideo = PublishSubject.create<VideoStreamSetup>()
    val psSetupAudio = PublishSubject.create<AudioSetup>()
    val psSetupWaterMark = PublishSubject.create<DRVWaterMarkSetup>()
    /**
     * Carries the volume from getVolume() converted with toInt(); a message whose volume parses to
     * null emits nothing.
     */
    val psSetupVolumeAudio = PublishSubject.create<Int>()

    /**
     * True from the moment an overspeed alert is played until the clear timer fires or
     * onStopAlertOverSpeed runs.
     */
    private var isPlayingAlert = false
    /**
     * Gate that makes each tick skip the speed check while a device-row lookup or a playing alert
     * is pending. It is set before the lookup and reset by the lookup's non-alert outcomes or by
     * the clear timer.
     */
    private var hasCheckOverSpeed = false
    /**
     * Count of consecutive ticks whose location passed isUpdate(8000). A null location or a failed
     * check resets it to 0.
     */
    private var countSpeedValid = 0
    var carStatus = CarStatus.DEFAULT

    /**
     * First device row from the database. It is refreshed by the initData subscription and after
     * updateDeviceInfo inserts a row, and stays null until one of them supplies a value.
     */
    var currentDeviceConfig: DeviceInfoEntity? = null

    /**
     * The getter reads App.shared on every access instead of keeping a reference.
     */
    private val dataSource: DataSource
        get() = App.shared.dataSource

    private val localRepository: LocalRepository
        get() = App.shared.localRepository

    /**
     * Both handlers are given this class's composite disposable, the same one onDeInit clears.
     */
    private val workingTimeHandler = WorkingTimeHandler(cDisposableLifecycle)
    private val parkingTimeHandler = ParkingTimeHandler(cDisposableLifecycle)

    init {
        initData()
    }

    private fun initData() {
        // Takes the first row of each emitted device list; an empty list sets currentDeviceConfig
        // to null through getOrNull.
        this.localRepository.dbHelper.deviceEntities
                .uiNetworkScheduler()
                .subscribe({
                    currentDeviceConfig = it.getOrNull(0)
                }, {
                    Timber.e(it)
                }).track(cDisposableLifecycle)
        // Starts the one-second overspeed check for the life of this instance.
        this.intervalTimeCheckOverSpeed()
    }

    /**
     * Fire-and-forget save for later replay. An insert error is only logged, so that trip is not
     * kept anywhere else by this class.
     */
    fun insertTripEntity(entity: TripEntity) {
        Timber.d("insertTripEntity called time + ${entity.timeStamp}")
        this.localRepository.insertTripEntity(entity)
                .backGroundScheduler()
                .subscribe({}, { Timber.e(it) })
                .track(cDisposableLifecycle)
    }

    /**
     * The callback runs on both success and error, so a replay chain keeps moving even when a
     * delete fails. A row that was not deleted stays in the database and is picked up by the next
     * reload. The delay only postpones the delete.
     */
    fun deleteTripEntity(entity: TripEntity, delay: Long = 0, callBack: () -> Unit) {
        Timber.d("deleteTripEntity called")
        this.localRepository.removeTripEntity(entity)
                .delay(delay, TimeUnit.MILLISECONDS)
                .backGroundScheduler()
                .subscribe({
                    callBack.invoke()
                }, {
                    callBack.invoke()
                    Timber.e(it)
                })
                .track(cDisposableLifecycle)
    }

    /**
     * Bulk removal of rows that failed isValidData, called while the replay queue is being built.
     */
    private fun deleteTripEntities(entities: List<TripEntity>) {
        Timber.d("deleteTripEntities called ${entities.size}")
        this.localRepository.removeTripEntities(entities)
                .backGroundScheduler()
                .subscribe({}, { Timber.e(it) })
                .track(cDisposableLifecycle)
    }

    /**
     * A non-empty queue means a replay is already running, so the method returns without loading.
     * Otherwise it loads stored trips, deletes the invalid ones, and starts replay only when the
     * socket is readable; if the socket is not readable it empties the queue so a later call can
     * load again.
     */
    private fun getAndReSyncTrip() {
        Timber.d("getAndReSyncTrip called")
        if (tripsWillSync.isNotEmpty()) {
            // On a non-empty list this is true only when the first element is null; clearing lets
            // the next call reload instead of being blocked by the guard.
            if (tripsWillSync.firstItemNull()) {
                tripsWillSync.clear()
            }
            return
        }
        // The filter and the delete of invalid rows both run inside the stream's map. For example,
        // 5 stored trips with 2 invalid: the 2 are deleted and the queue receives the other 3.
        localRepository.getTripEntities().map { trips ->
            trips.filter {
                it.isValidData()
            }.also {
                deleteTripEntities(trips.filterNot { t -> t.isValidData() })
            }.toMutableList()
        }.backGroundScheduler().subscribe({
            Timber.e("getAndReSyncTrip trips success ${it.size}")
            this.tripsWillSync = it.toMutableList()
            // A null connection makes the safe-call yield null, which fails the == true test and
            // counts as not readable.
            if (BaseLocationAliveService.mConnection?.isSocketReadable == true) {
                syncNextTrip()
            } else {
                // Emptied so the non-empty guard above does not block the next reload attempt.
                tripsWillSync.clear()
            }
        }, { Timber.e(it) }).track(cDisposableLifecycle)
    }

    /**
     * Sends the head of the queue after removing it. Each resend's callbacks call this again, so
     * trips go out one at a time, and the chain stops once the queue is empty.
     */
    fun syncNextTrip() {
        Timber.d("syncNextTrip called ${tripsWillSync.size}")
        this.tripsWillSync.firstOrNull()?.let {
            tripsWillSync.removeFirst()
            reSendTripData(it)
        }
    }

    /**
     * Drops a replay that has stalled. If the last trip send attempt was more than 300000 ms (five
     * minutes) ago and a connection object exists, the queue is cleared so the next sendTripData
     * can reload it. For example, last send at t and now t + 300001 clears the queue; at exactly t
     * + 300000 the queue is kept.
     */
    private fun forceResetSendTripIfNeeded() {
        if (lastTimeSendTripPackage <= 0) {
            return
        }
        if (System.currentTimeMillis() - lastTimeSendTripPackage <= (60 * 5 * 1000)) {
            return
        }
        if (BaseLocationAliveService.mConnection != null) {
            tripsWillSync.clear()
        }
    }

    /**
     * Records the call time, may reset a stalled replay, then writes the trip to the SD log before
     * any branching, so the file records every trip. During a replay the trip is stored rather
     * than sent. Otherwise the repository is asked whether stored trips exist: if so this trip is
     * stored and a replay starts, and if not it goes out live.
     */
    fun sendTripData(trip: TripPackage) {
            // Update the time
            lastTimeCallSendTrip = System.currentTimeMillis()

            forceResetSendTripIfNeeded()

            FileUtils.writeToSDFileWithTrip(trip)

            // A non-empty queue means a replay is in progress, so the new trip is stored rather
            // than sent ahead of the queued ones.
            if (this.tripsWillSync.isNotEmpty()) {
                insertTripEntity(trip.toTripEntity())

                // A null head would block reloading, so the queue is cleared and a later call can
                // load it afresh.
                if (this.tripsWillSync.firstItemNull()) {
                    this.tripsWillSync.clear()
                }

                return
            }

            // Only reached with an empty queue. The check is asynchronous, so the trip is sent or
            // stored after the repository answers.
            this.localRepository.hasTripItems().backGroundScheduler().subscribe({ hasItem ->
                if (hasItem) {
                    Timber.e("sendTripData called, but must sync history trips first")
                    insertTripEntity(trip.toTripEntity())
                    getAndReSyncTrip()
                } else {
                    sendTripToServer(trip)
                }
            }, { Timber.e(it) }).track(cDisposableLifecycle)
    }

    /**
     * Ticks once per second and passes the static latest location of LocationKeepAliveService,
     * which may be null, to the speed check.
     */
    private fun intervalTimeCheckOverSpeed() {
        Observable.interval(1, TimeUnit.SECONDS)
            .uiNetworkScheduler()
            .subscribe({
                showAlertWhenPassMaxSpeed(LocationKeepAliveService.latestLocation)
            }, Timber::e)
            .track(cDisposableLifecycle)
    }

    /**
     * The instance lock covers only the synchronous part of the check; the database callback below
     * runs later, outside it.
     */
    @Synchronized
    private fun showAlertWhenPassMaxSpeed(location: Location?) {
        // With no location the streak restarts and the let block below is skipped.
        if (location == null) {
            countSpeedValid = 0
        }
        location?.let {
            // A true result from isUpdate(8000) extends the streak of counting ticks; a false
            // result restarts it at 0.
            if (it.isUpdate(8000)) {
                countSpeedValid += 1
            } else {
                countSpeedValid = 0
            }

            // At least five consecutive counting ticks are needed. Ticks 1 to 4 return here, the
            // fifth proceeds, and the counter keeps growing so later ticks pass too.
            if (countSpeedValid < 5) {
                return
            }

            if (hasCheckOverSpeed) {
                return
            }

            // At 20 km/h or less, any playing alert is stopped without a database lookup, and the
            // gate stays open.
            if (location.getSpeedKmPerHour() <= 20) {
                onStopAlertOverSpeed()
                return
            }

            // Closed before the asynchronous lookup so that the following ticks skip until the
            // lookup or the clear timer reopens it.
            hasCheckOverSpeed = true
            localRepository.dbHelper.deviceEntities
                .uiNetworkScheduler()
                .subscribe({ list ->
                    val isEnableAlert = list.firstOrNull()?.isEnableAlert ?: true
                    Timber.d("is_show_enable_alert-$isEnableAlert")
                    val maxSpeed = list.firstOrNull()?.speedLimit ?: Constants.Speeding.DEFAULT_MAX_SPEED

                    if (isEnableAlert) {
                        // Compares the speed of the location captured at this tick. With a limit
                        // of 80, a speed of 80 or 85 plays the alert, while 79 reopens the gate
                        // and stops any alert that is playing.
                        if (location.getSpeedKmPerHour() >= maxSpeed) {
                            isPlayingAlert = true
                            App.shared.playAlert(AudioType.OverSpeed, TIMER_TO_STOP_SPEED_ALERT)
                            // The gate stays closed until this timer fires, so no new check starts
                            // while the alert plays.
                            startTimerToClearSpeedingAlert()
                        } else {
                            hasCheckOverSpeed = false
                            onStopAlertOverSpeed()
                        }
                    } else {
                        hasCheckOverSpeed = false
                        onStopAlertOverSpeed()
                    }
                }, {
                    Timber.e(it)
                    hasCheckOverSpeed = false
                    onStopAlertOverSpeed()
                })
                .track(cDisposableLifecycle)
        }
    }

    /**
     * After TIMER_TO_STOP_SPEED_ALERT ms both flags are reset, whether the timer completes or
     * errors. Tracking the timer in compositeDisposableAlert lets onStopAlertOverSpeed cancel it.
     */
    private fun startTimerToClearSpeedingAlert() {
        Observable.just(true).delay(TIMER_TO_STOP_SPEED_ALERT, TimeUnit.MILLISECONDS)
            .uiNetworkScheduler()
            .subscribe({
                isPlayingAlert = false
                hasCheckOverSpeed = false
            }, {
                isPlayingAlert = false
                hasCheckOverSpeed = false
            })
            .track(compositeDisposableAlert)
    }

    /**
     * Acts only while an alert is playing. It cancels the clear timer but does not reset
     * hasCheckOverSpeed, so callers that need the gate reopened reset that flag themselves, as the
     * callers here do.
     */
    private fun onStopAlertOverSpeed() {
        if (isPlayingAlert) {
            compositeDisposableAlert.clear()
            this.isPlayingAlert = false
            App.shared.stopAlert()
        }
    }

    /**
     * Stamps the send time first so the five-minute stall check sees this attempt. On success it
     * may start a driver-history sync bounded by this trip's time; on failure, or with no
     * connection, the trip is stored for replay.
     */
    private fun sendTripToServer(trip: TripPackage) {
            lastTimeSendTripPackage = System.currentTimeMillis()

            if (BaseLocationAliveService.mConnection != null) {
                BaseLocationAliveService.mConnection?.sendTracking(trip.encode(), object : SocketResultCallback {
                    override fun onSuccess() {
                        sendDriverPackageIfNeeded(trip)
                    }

                    override fun onError(error: Exception) {
                        insertTripEntity(trip.toTripEntity())
                    }
                })
            } else {
                insertTripEntity(trip.toTripEntity())
            }
    }

    /**
     * On success the stored row is deleted before the next trip is sent. On error, or with no
     * connection, the chain moves on without deleting, so the row stays stored and is retried
     * after a later reload.
     */
    private fun reSendTripData(entity: TripEntity) {
        Timber.d("reSendTripData called time-${entity.timeStamp}")
        lastTimeSendTripPackage = System.currentTimeMillis()
            if (BaseLocationAliveService.mConnection != null) {
                entity.toTripPackage().let { trip ->
                    BaseLocationAliveService.mConnection?.sendTracking(trip.encode(), object : SocketResultCallback {
                        override fun onSuccess() {
                            // The next trip starts only from the delete callback, keeping a single
                            // trip in flight; the driver-history check runs alongside.
                            deleteTripEntity(entity) { syncNextTrip() }
                            sendDriverPackageIfNeeded(trip)
                        }

                        override fun onError(error: Exception) {
                            syncNextTrip()
                        }
                    })
                }
            } else {
                syncNextTrip()
            }
    }

    /**
     * Loads driver history only when the repository reports stored rows, and passes the trip's
     * time as the upper bound on their start times.
     */
    fun sendDriverPackageIfNeeded(trip: TripPackage) {
            Timber.e("called sendDriverPackageIfNeeded")
            this.localRepository.hasDriverHistoryItems().backGroundScheduler().subscribe({
                if (it) {
                    getAsyncNextDriverHistory(trip.time)
                }
            }, Timber::e).track(cDisposableLifecycle)
    }

    /**
     * Stores a speeding package for replay; insert errors are only logged.
     */
    fun insertSpeedingEntity(entity: SpeedingEntity) {
        Timber.d("insertSpeedingEntity called")
        this.localRepository.insertSpeedingEntity(entity)
                .backGroundScheduler()
                .subscribe({}, { Timber.e(it) })
                .track(cDisposableLifecycle)
    }

    /**
     * As with trips, the callback runs whether the delete succeeds or fails, so the speeding
     * replay keeps moving.
     */
    fun deleteSpeedingEntity(entity: SpeedingEntity, delay: Long = 0, callBack: () -> Unit) {
        Timber.e("deleteSpeedingEntity called")
        this.localRepository.removeSpeedingEntities(entity)
            .delay(delay, TimeUnit.MILLISECONDS)
                .backGroundScheduler()
                .subscribe({
                    callBack.invoke()
                }, {
                    Timber.e(it)
                    callBack.invoke()
                })
                .track(cDisposableLifecycle)
    }

    private fun deleteSpeedingEntities(entities: List<SpeedingEntity>) {
        Timber.e("deleteSpeedingEntities called size = ${entities.size}")
        this.localRepository.removeSpeedingEntities(entities)
                .backGroundScheduler()
                .subscribe({}, { Timber.e(it) })
                .track(cDisposableLifecycle)
    }

    /**
     * Same guard and load pattern as getAndReSyncTrip: a null head clears the queue, invalid rows
     * are deleted, and the replay starts only when the socket is readable; otherwise the queue is
     * emptied.
     */
    fun getAndReSyncSpeeding() {
        Timber.e("getAndReSyncSpeeding called")
        if (speedingWillSync.isNotEmpty()) {
            if (speedingWillSync.firstItemNull()) {
                speedingWillSync.clear()
            }
            return
        }
        localRepository.getSpeedEntities().map { speeds ->
            speeds.filter {
                it.isValidData()
            }.also {
                deleteSpeedingEntities(speeds.filterNot { t -> t.isValidData() })
            }.toMutableList()
        }.backGroundScheduler().subscribe({
            Timber.e("getAndReSyncSpeeding speeds success ${it.size}")
            this.speedingWillSync = it.toMutableList()
            if (BaseLocationAliveService.mConnection?.isSocketReadable == true) {
                syncNextSpeeding()
            } else {
                speedingWillSync.clear()
            }
        }, { Timber.e(it) }).track(cDisposableLifecycle)
    }

    /**
     * Takes the last element, so speeding rows replay in the reverse of the order the repository
     * returned them.
     */
    fun syncNextSpeeding() {
        Timber.e("syncNextSpeeding called ${speedingWillSync.size}")
        this.speedingWillSync.lastOrNull()?.let {
            speedingWillSync.removeLast()
            reSendSpeedingData(it)
        }
    }

    /**
     * Writes to the SD log first. Unlike sensors, this checks only that a connection object
     * exists, not that it is readable. A successful send needs no further action, and a failure
     * stores the package.
     */
    fun sendSpeedingData(speed: SpeedingPackage) {
        FileUtils.writeToSDFileWithSpeeding(speed)
            if (BaseLocationAliveService.mConnection != null) {
                BaseLocationAliveService.mConnection?.sendTracking(speed.encode(), object : SocketResultCallback {
                    override fun onSuccess() {
                    }

                    override fun onError(error: Exception) {
                        insertSpeedingEntity(speed.toSpeedingEntity())
                    }
                })
            } else {
                insertSpeedingEntity(speed.toSpeedingEntity())
            }
    }

    /**
     * On success the row is deleted and the next one is sent from the delete callback. On error,
     * or with no connection, the chain moves on and the row stays stored.
     */
    private fun reSendSpeedingData(entity: SpeedingEntity) {
            if (BaseLocationAliveService.mConnection != null) {
                BaseLocationAliveService.mConnection?.sendTracking(entity.toSpeedingPackage().encode(), object : SocketResultCallback {
                    override fun onSuccess() {
                        deleteSpeedingEntity(entity) { syncNextSpeeding() }
                    }

                    override fun onError(error: Exception) {
                        syncNextSpeeding()
                    }
                })
            } else {
                syncNextSpeeding()
            }
    }

    /**
     * Passes the repository's current-driver stream through unchanged on each access.
     */
    val currentDriver: Observable<DriverEntity> get() {
        return this.localRepository.currentDriverEntity
    }

    /**
     * Does not send anything directly: the driver change is stored as history and goes out later,
     * after a successful trip send, through sendDriverPackageIfNeeded.
     */
    fun sendDriverData(data: DriverPackage) {
        Timber.d("sendDriverData called ${data.name}")
        insertDriverHistoryEntity(data.toDriverHistoryEntity())
    }

    /**
     * Keeps rows whose isValid is true, deletes the rest, then keeps only rows starting no later
     * than greaterTime. For example, with greaterTime 1000 and rows starting at 900 and 1100, only
     * 900 is queued; 1100 waits for a later trip.
     */
    private fun getAsyncNextDriverHistory(greaterTime : Long) {
        Timber.e("getAsyncNextDriverHistory() called")
        if (driverHistoryWillSync.isNotEmpty()) {
            if (driverHistoryWillSync.firstItemNull()) {
                driverHistoryWillSync.clear()
            }
            return
        }
        this.localRepository.getDriverHistoryEntities().map { driversHistory ->
            Timber.e("getAsyncNextDriverHistory driver origin ${driversHistory.size}")
            driversHistory.filter {
                it.isValid
            }.also {
                deleteDriverHistoryEntities(driversHistory.filterNot { t -> t.isValid })
            }.filter {
                it.startTime <= greaterTime
            }.toMutableList()
        }.backGroundScheduler().subscribe({
            Timber.e("getAsyncNextDriverHistory() driver success ${it.size}")
            this.driverHistoryWillSync = it.toMutableList()
            if (BaseLocationAliveService.mConnection?.isSocketReadable == true) {
                syncNextDriverHistory()
            } else {
                driverHistoryWillSync.clear()
            }
        }, { Timber.e(it) }).track(cDisposableLifecycle)
    }

    /**
     * Stores one driver-history row; insert errors are only logged.
     */
    private fun insertDriverHistoryEntity(entity: DriverHistoryEntity) {
        Timber.d("insertDriverHistoryEntity called")
        this.localRepository.insertDriverHistoryEntity(entity)
                .backGroundScheduler()
                .subscribe({}, { Timber.e(it) })
                .track(cDisposableLifecycle)
    }

    /**
     * Sends the row encoded through toDriverPackage. On success the row is deleted and the next
     * one follows from the delete callback; on error, or with no connection, the chain moves on
     * and the row stays stored.
     */
    private fun reSendDriverHistoryData(entity: DriverHistoryEntity) {
        if (mConnection != null) {
            mConnection?.sendTracking(entity.toDriverPackage().encode(), object : SocketResultCallback {
                override fun onSuccess() {
                    deleteDriverHistoryEntity(entity) { syncNextDriverHistory() }
                }

                override fun onError(error: Exception) {
                    syncNextDriverHistory()
                }
            })
        } else {
            syncNextDriverHistory()
        }
    }

    /**
     * The callback runs on success and on error alike, so the driver-history chain continues
     * either way.
     */
    fun deleteDriverHistoryEntity(entity: DriverHistoryEntity, delay: Long = 0, callBack: () -> Unit) {
        Timber.e("deleteDriverHistoryEntity called")
        this.localRepository.removeDriverHistoryEntity(entity)
            .delay(delay, TimeUnit.MILLISECONDS)

                .backGroundScheduler()
                .subscribe({
                    callBack.invoke()
                }, {
                    Timber.e(it)
                    callBack.invoke()
                })
                .track(cDisposableLifecycle)
    }

    /**
     * Front of the queue first; removeFirstOrNull on the already non-empty list just drops the
     * element being sent.
     */
    fun syncNextDriverHistory() {
        Timber.e("syncNextDriverHistory called ${driverHistoryWillSync.size}")
        this.driverHistoryWillSync.firstOrNull()?.let {
            driverHistoryWillSync.removeFirstOrNull()
            reSendDriverHistoryData(it)
        }
    }

    private fun deleteDriverHistoryEntities(entities: List<DriverHistoryEntity>) {
        Timber.d("deleteDriverHistoryEntities called ${entities.size}")
        this.localRepository.removeDriverHistoryEntities(entities)
                .backGroundScheduler()
                .subscribe({}, { Timber.e(it) })
                .track(cDisposableLifecycle)
    }

    /**
     * Sends only when the socket is readable; otherwise, or on a send error, the package is
     * stored. When toSensorEntity returns null, nothing is stored.
     */
    fun sendSensorData(data: SensorPackage) {
        Timber.e("sendSensorData called")
        if (mConnection != null && mConnection?.isSocketReadable == true) {
            mConnection?.sendTracking(data.encode(), object : SocketResultCallback {
                override fun onSuccess() {
                    Timber.e("sendSensorData success")
                }

                override fun onError(error: Exception) {
                    Timber.e("sendSensorData error")
                    data.toSensorEntity()?.let {
                        insertSensorEntity(it)
                    }
                }
            })
        } else {
            Timber.e("sendSensorData cannot send")
            data.toSensorEntity()?.let {
                insertSensorEntity(it)
            }
        }
    }

    /**
     * Unlike the other reloads, this guard has no null-head reset. While building the queue it
     * deletes each invalid row individually through mapNotNull.
     */
    fun getAndReSyncSensor() {
        Timber.e("getAndReSyncSensor called")
        if (sensorWillSync.isNotEmpty()) {
            return
        }
        this.localRepository.dbHelper.sensorEntities.backGroundScheduler().subscribe({
            Timber.e("getAndReSyncSensor speeds success ${it.size}")
            this.sensorWillSync = it.mapNotNull {
                if (it.isValidData()) {
                    it
                } else {
                    deleteSensorEntity(it)
                    return@mapNotNull null
                }
            }.toMutableList()

            if (BaseLocationAliveService.mConnection?.isSocketReadable == true) {
                syncNextSensor()
            } else {
                sensorWillSync.clear()
            }
        }, { Timber.e(it) }).track(cDisposableLifecycle)
    }

    /**
     * Takes the last element, so sensor rows replay from the end of the loaded list.
     */
    private fun syncNextSensor() {
        Timber.e("syncNextSensor called ${sensorWillSync.size}")
        this.sensorWillSync.lastOrNull()?.let {
            sensorWillSync.removeLast()
            reSendSensorData(it)
        }
    }

    /**
     * Removes one sensor row through dbHelper; errors are only logged.
     */
    private fun deleteSensorEntity(entity: SensorEntity) {
        Timber.e("deleteSensorEntity called")
        this.localRepository.dbHelper.removeSensorEntity(entity)
                .backGroundScheduler()
                .subscribe({}, { Timber.e(it) })
                .track(cDisposableLifecycle)
    }

    /**
     * Unlike the other resends, the next sensor send starts right after the delete is requested,
     * without waiting for the delete to finish.
     */
    private fun reSendSensorData(entity: SensorEntity) {
        if (BaseLocationAliveService.mConnection != null) {
            mConnection?.sendTracking(entity.toSensorPackage().encode(), object : SocketResultCallback {
                override fun onSuccess() {
                    deleteSensorEntity(entity)
                    syncNextSensor()
                }

                override fun onError(error: Exception) {
                    syncNextSensor()
                }
            })
        } else {
            syncNextSensor()
        }
    }

    /**
     * Stores one sensor row through dbHelper; errors are only logged.
     */
    private fun insertSensorEntity(entity: SensorEntity) {
        Timber.e("insertSensorEntity called")
        this.localRepository.dbHelper.insertSensorEntity(entity)
                .backGroundScheduler()
                .subscribe({}, { Timber.e(it) })
                .track(cDisposableLifecycle)
    }

    /**
     * The checks run in order and the first match wins, so a message that fits two checks is
     * handled only by the earlier branch. Most branches record the raw message with
     * writeToSDFileWithReceivedEvent, while the setup branches record it only when parsing
     * succeeds. An unmatched message is only logged.
     */
    fun extractMessage(imei: String, message: String) {
        when {
            // The device row is updated only when parsing succeeds, but the event is recorded
            // either way.
            DeviceInfo.isDeviceInfo(message) -> {
                val deviceInfo = DeviceInfo.parser(message)
                if (deviceInfo != null) {
                    updateDeviceInfo(imei, deviceInfo)
                }
                FileUtils.writeToSDFileWithReceivedEvent(ReceivedEvent.DEVICE_INFO, serverMessage = message)
            }
            DriverInfo.isUpdateDriver(message) -> {
                Timber.e("XXX--Server send event to update driver - $message")
                DriverInfo.parser(message)?.let {
                    psUpdateDriver.onNext(it.toEntity())
                }
                FileUtils.writeToSDFileWithReceivedEvent(ReceivedEvent.DRIVER_INFO, serverMessage = message)
            }
            // Frames the message before forwarding it to TCPAliveService.pSSendDriver: a "$" is
            // prefixed and "\r\n" appended when missing. For example, "ABC" becomes "$ABC\r\n",
            // and "$ABC\r\n" passes unchanged.
            DriverInfo.isPassToRfid(message) -> {
                Timber.e("XXX--Server send event to pass driver to rfid- $message")
                message
                    .run {
                        if (!this.startsWith("$")) "$$this" else this
                    }
                    .run {
                        if (!this.endsWith("\r\n")) "$this\r\n" else this
                    }.also { TCPAliveService.pSSendDriver.onNext(it) }
                FileUtils.writeToSDFileWithReceivedEvent(ReceivedEvent.DRIVER_INFO_FOR_RFID, serverMessage = message)
            }
            FormatSdCard.isFormatSdCard(message) -> {
                psFormatSdCard.onNext(true)
                FileUtils.writeToSDFileWithReceivedEvent(ReceivedEvent.FORMAT_SDCARD, serverMessage = message)
            }
            // Each upload-log branch takes the requested file name. A null or empty name skips the
            // upload, and the event is still recorded; otherwise the file found by that name is
            // uploaded under it.
            RequestUploadImageLog.isUploadImageLog(message) -> {
                val name = RequestUploadImageLog(message).fileName
                Timber.e("XXXX--isUploadImageLog--$name")
                if (!name.isNullOrEmpty()) {
                    val file = FileUtils.getFileCsvByName(name)
                    uploadLogToRemote(imei, name, file.absolutePath)
                }
                FileUtils.writeToSDFileWithReceivedEvent(ReceivedEvent.UPLOAD_IMAGE_LOG, serverMessage = message)
            }
            RequestUploadCrashLog.isUploadCrashLog(message) -> {
                val name = RequestUploadCrashLog(message).fileName
                Timber.e("XXXX--isUploadCrashLog--$name")
                if (!name.isNullOrEmpty()) {
                    val file = FileUtils.getFileCsvByName(name)
                    uploadLogToRemote(imei, name, file.absolutePath)
                }
                FileUtils.writeToSDFileWithReceivedEvent(ReceivedEvent.UPLOAD_CRASH_LOG, serverMessage = message)
            }
            RequestUploadTripLog.isUploadTripLog(message) -> {
                val name = RequestUploadTripLog(message).fileName
                Timber.e("XXXX--isUploadTripLog--$name")
                if (!name.isNullOrEmpty()) {
                    val file = FileUtils.getFileCsvByName(name)
                    uploadLogToRemote(imei, name, file.absolutePath)
                }
                FileUtils.writeToSDFileWithReceivedEvent(ReceivedEvent.UPLOAD_TRIPS_LOG, serverMessage = message)
            }
            RequestUploadReceivedLog.isUploadReceivedLog(message) -> {
                val name = RequestUploadReceivedLog(message).fileName
                Timber.e("XXXX--isUploadReceivedLog--$name")
                if (!name.isNullOrEmpty()) {
                    val file = FileUtils.getFileCsvByName(name)
                    uploadLogToRemote(imei, name, file.absolutePath)
                }
                FileUtils.writeToSDFileWithReceivedEvent(ReceivedEvent.UPLOAD_RECEIVED_LOG, serverMessage = message)
            }
            // Other components observing psResetDevice perform the reset; here the command is only
            // forwarded and recorded.
            RequestResetDevice.isResetDevice(message) -> {
                psResetDevice.onNext(Unit)
                FileUtils.writeToSDFileWithReceivedEvent(ReceivedEvent.REQUEST_RESET_DEVICE, serverMessage = message)
            }
            // Deletes every stored trip and empties the replay queue.
            RequestDeleteTripPackageDevice.isDeleteTripUnSend(message) -> {
                clearTripUnSend()
                FileUtils.writeToSDFileWithReceivedEvent(ReceivedEvent.CLEAR_LOG_RESEND, serverMessage = message)
            }
            // Each setup branch forwards a value only when extractMessage parses the message; a
            // null result emits nothing and records nothing.
            RequestSetupWifiDevice.isSetupWifiDevice(message) -> {
                val wifiSetup = RequestSetupWifiDevice(message).extractMessage()
                wifiSetup?.let {
                    psSetupWifi.onNext(it)
                    FileUtils.writeToSDFileWithReceivedEvent(ReceivedEvent.SETUP_WIFI, serverMessage = message)
                }
            }
            RequestSetupStreamVideoDevice.isSetupVideoStreamVideo(message) -> {
                val streamVideoSetup = RequestSetupStreamVideoDevice(message).extractMessage()
                streamVideoSetup?.let {
                    psSetupStreamVideo.onNext(it)
                    FileUtils.writeToSDFileWithReceivedEvent(ReceivedEvent.SETUP_VIDEO_STREAM, serverMessage = message)
                }
            }
            RequestSetupAudioDevice.isSetupAudio(message) -> {
                val audioSetup = RequestSetupAudioDevice(message).extractMessage()
                audioSetup?.let {
                    psSetupAudio.onNext(it)
                    FileUtils.writeToSDFileWithReceivedEvent(ReceivedEvent.SETUP_AUDIO, serverMessage = message)
                }
            }
            RequestSetupGPSWatermarkDevice.isSetupDVRWaterMark(message) -> {
                val gpsWatermarkSetup = RequestSetupGPSWatermarkDevice(message).extractMessage()
                gpsWatermarkSetup?.let {
                    psSetupWaterMark.onNext(it)
                    FileUtils.writeToSDFileWithReceivedEvent(ReceivedEvent.SETUP_WATERMARK, serverMessage = message)
                }
            }
            RequestSetupAudioVolume.isSetupAudioVolume(message) -> {
                val volume = RequestSetupAudioVolume(message).getVolume()?.toInt()
                volume?.let {
                    psSetupVolumeAudio.onNext(it)
                    FileUtils.writeToSDFileWithReceivedEvent(ReceivedEvent.SETUP_VOLUME, serverMessage = message)
                }
            }
            // Builds and uploads a snapshot of the trip-sending state.
            RequestUploadDebugSendTripLog.isUploadDebugLogSendTrip(message) -> {
                prepareSendDebugLogSendTrip(imei)
                FileUtils.writeToSDFileWithReceivedEvent(ReceivedEvent.UPLOAD_DEBUG_SEND_TRIP_LOG, serverMessage = message)
            }
            RequestUploadDebugGetAllImageInfoInCaptureFolderLog.isUploadDebugGetAllImageInfoInCaptureFolderLog(
                message
            ) -> {
                uploadListAllOfImagesInFolderCapture(imei)
                FileUtils.writeToSDFileWithReceivedEvent(
                    ReceivedEvent.UPLOAD_LIST_ALL_IMAGE_IN_CAPTURE_FOLDER,
                    serverMessage = message
                )
            }
            RequestUploadSpeedingLog.isUploadSpeedingLog(message) -> {
                val name = RequestUploadSpeedingLog(message).fileName
                Timber.e("XXXX--isUploadSpeedingLog--$name")
                if (!name.isNullOrEmpty()) {
                    val file = FileUtils.getFileCsvByName(name)
                    uploadLogToRemote(imei, name, file.absolutePath)
                }
                FileUtils.writeToSDFileWithReceivedEvent(ReceivedEvent.UPLOAD_SPEED_LOG, serverMessage = message)
            }
            // An unparseable install request is written to the crash log instead of being
            // forwarded; a parsed one is pushed to ImageKeepAliveService.psDownloadAndInstallAPK.
            RequestInstallApp.isRequestInstallAppFromCMD(message) -> {
                val info = RequestInstallApp(message).extractInstallApkInfo()
                Timber.e("XXXX--RequestInstallApp--$info")
                if (info == null) {
                    val msg =
                        "Cannot process install app from CMD cause cannot extract url: Message($message)."
                    FileUtils.writeToSDFileWithCrashLog(msg)
                } else {
                    ImageKeepAliveService.psDownloadAndInstallAPK.onNext(info)
                }

                FileUtils.writeToSDFileWithReceivedEvent(ReceivedEvent.REQUEST_INSTALL_APP, serverMessage = message)
            }
            RequestUploadLocationLog.isUploadLocationLog(message) -> {
                val name = RequestUploadLocationLog(message).fileName
                Timber.e("XXXX--isUploadLocationLog--$name")
                if (!name.isNullOrEmpty()) {
                    val file = FileUtils.getFileCsvByName(name)
                    uploadLogToRemote(imei, name, file.absolutePath)
                }
                FileUtils.writeToSDFileWithReceivedEvent(ReceivedEvent.UPLOAD_LOCATION_LOG, serverMessage = message)
            }
            else -> {
                Timber.e("XXXX--extractMessage NOT HANDLED--$message")
            }
        }
    }

    /**
     * Joins the image names with newlines, writes them to a log file, then uploads the file found
     * under the fixed name that is also used as the upload name.
     */
    private fun uploadListAllOfImagesInFolderCapture(imei: String) {
        Observable
                .fromCallable { FileUtils.getAllImagesInCaptureFolder() }
                .map { images -> images.joinToString("\n") }
                .map { FileUtils.writeListAllOfImagesInCaptureFolderLog(it) }
                .uiNetworkScheduler()
                .subscribe({
                    val nameLog = "list_all_of_image_in_capture_folder"
                    val file = FileUtils.getFileCsvByName(nameLog)
                    uploadLogToRemote(imei, nameLog, file.absolutePath)
                }, Timber::e).track(cDisposableLifecycle)
    }

    /**
     * Combines the trip table's stored summary with this instance's in-memory send state, writes
     * it as the debug log, and then uploads it.
     */
    private fun prepareSendDebugLogSendTrip(imei: String) {
        this.localRepository.dbHelper.infoTripTable.uiNetworkScheduler().subscribe({
            FileUtils.writeTripSendDebugLog(
                SendTripDebugLog(
                    oldestTimeStampTripStorage = it.oldestTime,
                    latestTimeStampTripStorage = it.latestTime,
                    totalTripItemNotSentYet = it.size,
                    lastTimeCallApiSendTrip = lastTimeCallSendTrip,
                    currentTimeStampWhenCallSend = lastTimeSendTripPackage,
                    totalTripItemCurrentHold = tripsWillSync.size,
                    anyTripEverNull = tripsWillSync.anyItemNull()
                )
            )
            uploadDebugLogSendTrip(imei)
        }, Timber::e).track(cDisposableLifecycle)
    }

    /**
     * The upload name carries a yyyy_MM_dd_HH_mm_ss prefix, while the local file is looked up by
     * the base name alone.
     */
    private fun uploadDebugLogSendTrip(imei: String) {
        val timestamp = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(Date())
        val nameLog = "current_send_trip_debug_log"
        val name = "${timestamp}_$nameLog"
        val file = FileUtils.getFileCsvByName(nameLog)
        uploadLogToRemote(imei, name, file.absolutePath)
    }

    /**
     * The queue is emptied only after the delete succeeds; a failed delete is logged and the queue
     * is left as it was.
     */
    private fun clearTripUnSend() {
        this.localRepository.removeAllTripEntity()
            .uiNetworkScheduler().subscribe({
                tripsWillSync.clear()
            }, Timber::e)
            .track(cDisposableLifecycle)
    }

    /**
     * After the row is inserted, currentDeviceConfig is updated, the device package is sent, and
     * the alert flag of workingTimeHandler is refreshed. An insert error is logged and none of
     * these steps run.
     */
    private fun updateDeviceInfo(imei: String, deviceInfo: DeviceInfo) {
        Timber.e("updateDeviceInfo-$deviceInfo")
        FileUtils.writeToSDFile("device_log_", deviceInfo.toString())
        val entity = deviceInfo.toEntity(imei)
        this.localRepository.dbHelper.insertDeviceEntity(entity).backGroundScheduler().subscribe({
            Timber.e("updateDeviceInfo-success")
            this.currentDeviceConfig = entity
            performSendDevice()
            workingTimeHandler.isShowAlert = deviceInfo.isEnableAlert()
        }, Timber::e).track(cDisposableLifecycle)
    }

    /**
     * Upload results are ignored; errors are only logged.
     */
    private fun uploadLogToRemote(imei: String, name: String, path: String) {
        dataSource.uploadLog(imei, name, path).uiNetworkScheduler()
            .subscribe({}, Timber::e)
            .track(cDisposableLifecycle)
    }

    /**
     * Clears only cDisposableLifecycle, ending the timer and the pending subscriptions tracked
     * there; CompositeDisposable.clear leaves the container reusable.
     */
    fun onDeInit() {
        cDisposableLifecycle.clear()
    }

    fun onSwitchDriver(driverEntity: DriverEntity) {
        workingTimeHandler.onSwitchDriver(driverEntity)
    }

    /**
     * A logout is recorded as a driver-history row with an empty name and license, stamped with
     * the current time and the given position.
     */
    fun logoutDriver(latLng: LatLng) {
        workingTimeHandler.logoutDriver()
        sendDriverData(
            DriverPackage(
                name = "",
                license = "",
                startTime = System.currentTimeMillis(),
                location = latLng
            )
        )
    }

    /**
     * Returns the ip of a valid config. Otherwise it starts an asynchronous load of the stored
     * config and returns the fallback host, so a later call may return the loaded ip.
     */
    val ip: String get() {
        return if (App.shared.vcsTracking.socketConfig?.isValid == true) {
            App.shared.vcsTracking.socketConfig?.ip!!
        } else {
            syncSocketConfigIfNeeded()
            return "tracking-server.example"
        }
    }

    /**
     * Falls back to Constants.Socket.PORT_DEFAULT without starting a config load, unlike ip.
     */
    val port: String get() {
        return if (App.shared.vcsTracking.socketConfig?.isValid == true) {
            App.shared.vcsTracking.socketConfig?.port!!
        } else {
            Constants.Socket.PORT_DEFAULT
        }
    }

    /**
     * The loaded config replaces the shared one only when the current one is not valid; load
     * errors are only logged.
     */
    private fun syncSocketConfigIfNeeded() {
        if (App.shared.vcsTracking.socketConfig?.isValid == true) {
            return
        }

        localRepository.getSocketConfig().uiNetworkScheduler().subscribe({
            App.shared.vcsTracking.socketConfig = it
        }, Timber::e)
            .track(cDisposableLifecycle)
    }

    /**
     * Uses the first device row. The skip time defaults to 180 when there is no image config and
     * is divided by 60 for cameraTimer, so 180 gives 3; with whole-number types, 90 gives 1.
     */
    private fun performSendDevice() {
        this.localRepository.dbHelper.deviceEntities.uiNetworkScheduler().subscribe({ list ->
            list.firstOrNull()?.let {
                val maxSpeed = it.speedLimit
                val skipTime = App.shared.vcsTracking.imageConfig?.skipTime ?: 180
                val devicePackage = DevicePackage(
                        license = it.license,
                        time = it.lastUpdate,
                        speedLimit = maxSpeed,
                        cameraTimer = skipTime / 60 // takePictureInterval
                )
                sendDeviceData(devicePackage)
            }
        }, {
            Timber.e(it)
            hasCheckOverSpeed = false
            onStopAlertOverSpeed()
        }).track(cDisposableLifecycle)
    }

    /**
     * One-shot send with no storage or retry; when the socket is not readable the package is
     * dropped after a log line.
     */
    private fun sendDeviceData(data: DevicePackage) {
        Timber.e("sendDeviceData called $data")
        if (mConnection != null && mConnection?.isSocketReadable == true) {
            mConnection?.sendTracking(data.encode(), object : SocketResultCallback {
                override fun onSuccess() {
                }

                override fun onError(error: Exception) {
                }
            })
        } else {
            Timber.e("sendDeviceData cannot send")
        }
    }

    /**
     * Same one-shot pattern: the SIM card package is not stored when it cannot be sent.
     */
    fun sendSimCardData(data: SimCardPackage) {
        Timber.d("sendSimCardData called $data")
        if (mConnection != null && mConnection?.isSocketReadable == true) {
            mConnection?.sendTracking(data.encode(), object : SocketResultCallback {
                override fun onSuccess() {
                }

                override fun onError(error: Exception) {
                }
            })
        } else {
            Timber.e("sendSimCardData cannot send")
        }
    }

    /**
     * Same one-shot pattern for debug packages, with no storage or retry.
     */
    fun sendDebugData(data: DebugPackage) {
        Timber.d("sendDebugPackage called $data")
        if (mConnection != null && mConnection?.isSocketReadable == true) {
            mConnection?.sendTracking(data.encode(), object : SocketResultCallback {
                override fun onSuccess() {
                }

                override fun onError(error: Exception) {
                }
            })
        } else {
            Timber.e("sendDebugPackage cannot send")
        }
    }
}

/**
 * True for an empty list as well as for a null first item.
 */
fun List<Any?>.firstItemNull(): Boolean {
    return this.firstOrNull() == null
}

/**
 * Scans until the first null; here it supplies the anyTripEverNull field of the send-trip debug
 * log.
 */
fun List<Any?>.anyItemNull(): Boolean {
    // An empty list has no null items, so this returns false.
    if (this.isEmpty()) {
        return false
    } else {
        for (it in this) {
            if (it == null) {
                return true
            }
        }
        return false
    }
}
