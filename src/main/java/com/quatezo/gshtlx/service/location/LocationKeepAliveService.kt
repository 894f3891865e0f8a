/*
 * Runs a long-lived Android service that keeps a socket connection open to viewModel.ip and
 * viewModel.port. It turns location fixes from three sources into trip, speeding, driver, sensor,
 * SIM and debug packages, which it hands to viewModel to send. start() creates the
 * SocketConnection and the trip interval. The connection then reports back through the delegate
 * overrides: onReady starts the driver, sensor, reconnect-check and debug schedulers, and
 * onDisconnect stops most of them. Every fix passes through handleLocationChanged, which updates
 * currentLocation, flushes held-back trips and fills the per-second speeding map. suspendTrips and
 * speedingMap are mostly changed inside methods synchronized on the service instance.
 */
package com.quatezo.gshtlx.service.location

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import com.google.android.gms.maps.model.LatLng
import com.quatezo.gshtlx.App
import com.quatezo.gshtlx.commons.Constants.CarSystem
import com.quatezo.gshtlx.data.local.LocalRepository
import com.quatezo.gshtlx.data.local.model.DriverEntity
import com.quatezo.gshtlx.service.common.MyWakeLock
import com.quatezo.gshtlx.service.images.ImageKeepAliveService
import com.quatezo.gshtlx.service.images.KeepAliceViewModel
import com.quatezo.gshtlx.service.location.model.CarStatus
import com.quatezo.gshtlx.service.location.model.MLocation
import com.quatezo.gshtlx.service.location.model.SpeedingTracking
import com.quatezo.gshtlx.service.location.model.request.AuthPackage
import com.quatezo.gshtlx.service.location.model.request.DebugPackage
import com.quatezo.gshtlx.service.location.model.request.DriverPackage
import com.quatezo.gshtlx.service.location.model.request.SensorPackage
import com.quatezo.gshtlx.service.location.model.request.SimCardPackage
import com.quatezo.gshtlx.service.location.model.request.SpeedingPackage
import com.quatezo.gshtlx.service.location.model.request.TripPackage
import com.quatezo.gshtlx.service.received.RestarterBroadcastReceiver
import com.quatezo.gshtlx.service.tcp.TCPAliceViewModel
import com.quatezo.gshtlx.service.tcp.model.DriverEventWrapper
import com.quatezo.gshtlx.ui.component.main.MainActivity
import com.quatezo.gshtlx.utils.CommonsUtils
import com.quatezo.gshtlx.utils.Constants
import com.quatezo.gshtlx.utils.FileUtils
import com.quatezo.gshtlx.utils.NotificationUtils
import com.quatezo.gshtlx.utils.SystemUtils
import com.quatezo.gshtlx.utils.camera.API
import com.quatezo.gshtlx.utils.extension.backGroundScheduler
import com.quatezo.gshtlx.utils.extension.getCurrentVolumeAudio
import com.quatezo.gshtlx.utils.extension.getIMEI
import com.quatezo.gshtlx.utils.extension.getSimIccId
import com.quatezo.gshtlx.utils.extension.getSpeedKmPerHour
import com.quatezo.gshtlx.utils.extension.getVersionCodeOfApp
import com.quatezo.gshtlx.utils.extension.isActive
import com.quatezo.gshtlx.utils.extension.isGPSProvider
import com.quatezo.gshtlx.utils.extension.isPermissionLocationDenied
import com.quatezo.gshtlx.utils.extension.setVolumeAudio
import com.quatezo.gshtlx.utils.extension.toLatLng
import com.quatezo.gshtlx.utils.extension.toSpeedingTracking
import com.quatezo.gshtlx.utils.extension.track
import com.quatezo.gshtlx.utils.extension.uiNetworkScheduler
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.json.JSONException
import timber.log.Timber
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Each SocketConnection created here gets this service as its delegate, so connection events
 * arrive through the override callbacks near the end of the class.
 */
class LocationKeepAliveService : BaseLocationAliveService(), SocketConnectionDelegate {
    @Inject
    lateinit var localRepository: LocalRepository

    /**
     * Set in onCreate before observeEvents subscribes the server-command handlers that call it,
     * and before any debug package reads its dvrAudioEnable and ssid values.
     */
    private lateinit var mApi: API
    private val binder = LocationServiceBinder()
    /**
     * Holds trips whose fix was more than 10 seconds old when the trip was built. A trip leaves
     * the list when a later fix matches or passes its time, when it is older than two minutes, or
     * when the engine is off.
     */
    private val suspendTrips = mutableListOf<TripPackage>()
    /**
     * Keys are epoch milliseconds spaced one second apart, filled by handleSpeeding. Full chunks
     * of COUNT_SPEEDING entries are removed when sent, and shouldIgnoreSpeed reads the four
     * seconds before a given time.
     */
    private val speedingMap = mutableMapOf<Long, SpeedingTracking>()
    private var lastKey = 0L //time of the last handled location
    private val dateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
    /**
     * Written by start(), stop() and the connection's onStateChanged callback; start(), onDestroy
     * and handleCrashedService all branch on it.
     */
    private var isStarted = false
    private var isLoggedIn = false
    /**
     * Stays null until the first fix arrives or until getCurrentTrip seeds it from the GPS
     * provider's last known location; after that it is only ever replaced, never cleared.
     */
    private var currentLocation: MLocation? = null
    /**
     * Refreshed from API.isAccOn on each trip tick and in onCreate, startScheduler, onReady and
     * onDisconnect. It decides whether speeds are filtered and whether held-back trips are flushed
     * immediately.
     */
    private var isCurrentEngineOn = false

    private fun setStarted(isStarted: Boolean) {
        Timber.i("setStarted called with value: $isStarted")
        this.isStarted = isStarted
    }

    private fun setLoggedIn(isLoggedIn: Boolean) {
        Timber.i("setLoggedIn called with value: $isLoggedIn")
        this.isLoggedIn = isLoggedIn
    }

    override fun onCreate() {
        super.onCreate()
        mApi = API(this@LocationKeepAliveService)
        isCurrentEngineOn = API.isAccOn(this@LocationKeepAliveService)
        sharedPref = getSharedPreferences("$packageName-cache-date", Context.MODE_PRIVATE)
        initListener()
        NotificationUtils.closeNotification(this@LocationKeepAliveService, 92)
        // The previous notification with id 92 is closed before the foreground notification is
        // posted. This happens in onCreate, ahead of any start intent, because onStartCommand only
        // queues intents to mServiceHandler.
        NotificationUtils.notificationWithForeGround(this@LocationKeepAliveService)
        // The UI subject receives true here and false at the end of onDestroy, so observers can
        // follow whether the service is alive.
        MainActivity.publishSubjectService.onNext(true)
        observeEvents()
        lastKnownLocation = getLatestLocation()
    }

    override fun onDestroy() {
        Timber.d("Service destroyed (started=$isStarted)")
        // stop() runs only when a connection was started. Skipping it otherwise avoids
        // unregistering receivers that were never registered.
        if (isStarted) {
            stop()
        }
        viewModel.onDeInit()
        mServiceLooper!!.quit()
        mLocationManager.removeUpdates(this)
        smartLocation.stop()
        cDisposableSchedulerSendData.clear()
        cDisposableSchedulerReconnect.clear()
        cDisposableSchedulerSendDriverData.clear()
        cDisposableSchedulerSendSensorData.clear()
        cDisposableSchedulerSendDebug.clear()
        NotificationUtils.showNotificationServiceDestroy(this@LocationKeepAliveService)
        cDisposableLifecycle.clear()
        super.onDestroy()
        MainActivity.publishSubjectService.onNext(false)
        // Called last, after the UI has been told the service is gone. It sets a one-minute
        // repeating alarm that starts this service again, and sends a broadcast to
        // RestarterBroadcastReceiver.
        forceWakeupService()
    }

    override fun handleCrashedService() {
        Timber.e("handleCrashedService called.")
        if (isStarted) {
            // The service crashed while it was running, so restart it.
            MyWakeLock.releaseIfNeeded(this)
            // Cancels the repeating ping alarm. A new one is set only when the connection calls
            // onKeepAlive again.
            stopKeepAlives()
            stop() // start() returns at once while isStarted is true
            start()
        }
    }

    override fun onStart(intent: Intent?, startId: Int) {
        Timber.d("onStart- called")
        // The intent and startId travel as a message to mServiceHandler, so they are processed on
        // that handler's looper rather than on the caller's thread. onDestroy quits that looper.
        val msg = mServiceHandler!!.obtainMessage()
        msg.arg1 = startId
        msg.obj = intent
        mServiceHandler!!.sendMessage(msg)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("onStartCommand-Service started with intent : $intent")
        // Under START_STICKY the system may restart the service with a null intent, and
        // onHandleIntent treats a null intent as a start request.
        onStart(intent, startId)
        // If we get killed, after returning from here, restart
        return START_STICKY
    }

    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) {
            start()
            return
        }
        // A null intent and any unknown action both lead to start(). The RECONNECT action is
        // matched explicitly, so it does nothing instead of falling through to start().
        when (intent.action) {
            "com.quatezo.cam.intent.action.KEEP_ALIVE_SERVICE_START" -> start()
            "com.quatezo.cam.intent.action.KEEP_ALIVE_SERVICE_PING_SERVER" -> keepAlive(false)
            "com.quatezo.cam.intent.action.KEEP_ALIVE_SERVICE_STOP" -> {
                // stop() tears down the connection and receivers first. The onDestroy that follows
                // stopSelf then sees isStarted as false and does not call stop() a second time.
                stop()
                stopSelf()
            }
            "com.quatezo.cam.intent.action.KEEP_ALIVE_SERVICE_RECONNECT" -> {
            }
            else -> start()
        }
    }

    /**
     * Clients that bind in the same process get the running instance through
     * LocationServiceBinder.getService().
     */
    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    /**
     * Main method to start the service. This method has been synchronized to avoid concurrency
     * issues on the isStarted flag.
     */
    @Synchronized
    private fun start() {
        Timber.d("start - called")
        if (isStarted) {
            Timber.d("Attempt to start connection that is already active")
            setStarted(true)
            return
        }
        // A new SocketConnection and trip interval are created only when no connection object
        // exists. If an old connection object is still present but isStarted was false, only the
        // flag and the receivers are set up.
        if (mConnection == null) {
            Timber.d("Connecting...")
            // 0 marks the socket as connecting for the UI. Each trip tick later publishes 1 or -1.
            MainActivity.publishSubjectSocket.onNext(0)
            // viewModel.port must hold a decimal integer; toInt() throws NumberFormatException
            // otherwise.
            mConnection = SocketConnection(viewModel.ip, viewModel.port.toInt(), this)
            mConnection!!.start()
            startScheduler()
        }
        setStarted(true)

        try {
            // These registrations pair with the unregistrations in stop(). Exceptions on either
            // side are logged and swallowed, so registering twice or unregistering a receiver that
            // is not registered does not crash the service.
            val cIntentConnection = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            val cIntentSleepMode = IntentFilter("com.car.gotosleep")
            registerReceiver(mConnectivityChanged, cIntentConnection)
            registerReceiver(mSleepModeChanged, cIntentSleepMode)
        } catch (ignore: Exception) {
            Timber.e("Exception occurred while trying to register the receiver $ignore")
        }
    }

    private fun scheduleTrip() {
        // No startWith here, so the first trip tick comes one TIME_INTERVAL_TRIP after
        // subscription. On each tick the socket state is published and the engine state refreshed;
        // the tick then bails out if location permission is denied.
        val cDisposable = Observable.interval(TIME_INTERVAL_TRIP, TimeUnit.MILLISECONDS)
            .subscribe({
                MainActivity.publishSubjectSocket.onNext(if (isSocketConnected()) 1 else -1)
                Timber.d("XXX--OnTick-SendTripData Connection ${isSocketConnected()}")
                isCurrentEngineOn = API.isAccOn(this@LocationKeepAliveService)
                if (isPermissionLocationDenied()) {
                    Timber.e("XXX-- Permission Location Denied")
                    FileUtils.writeToSDFileWithCrashLog("LocationKeepAliveService:scheduleTrip- Cannot process send trip cause Permission Location Denied")
                    return@subscribe
                }
                // Runs before the new trip is built. With the engine off, every held-back trip is
                // sent ahead of the current one.
                clearSuspendLocationIfNeed()
                val tp = getCurrentTrip()
                if (tp.suspended) {
                    // Locks the same monitor as reSendSuspendLocation and
                    // clearSuspendLocationIfNeed, so this add cannot interleave with their
                    // iteration over suspendTrips.
                    synchronized(this@LocationKeepAliveService) { suspendTrips.add(tp) }
                } else {
                    viewModel.sendTripData(tp)
                }
                // The tick count starts at 0. Tick 6 is the seventh emission, about 7 ×
                // TIME_INTERVAL_TRIP after subscription, and a resync follows on every sixth tick
                // after that.
                if (it != 0L && it % 6 == 0L) {
                    viewModel.getAndReSyncSpeeding()
                }
            }, {
                Timber.e(it)
            })
        // The container is cleared in startScheduler before this call, so only one trip interval
        // runs at a time.
        cDisposable.track(cDisposableSchedulerSendData)
    }

    private fun isLocationSuspend(location: Location): Boolean {
        // Compares the wall clock with the fix timestamp. For example, now 50_000 and fix 38_000
        // give 12_000, which is over 10_000, so the fix counts as suspended. A fix stamped ahead
        // of the device clock gives a negative difference and counts as fresh.
        val differentMillis = System.currentTimeMillis() - location.time
        if (differentMillis > 10 * 1000) {
            Timber.e("XXX-- isLocationSuspend with $differentMillis")
            return true
        }
        return false
    }

    private fun scheduleDriverData() {
        // Clearing first means each onReady restarts this interval instead of stacking a second
        // one. startWith(0L) sends one package immediately.
        cDisposableSchedulerSendDriverData.clear()
        val cDisposable = Observable.interval(TIME_INTERVAL_DRIVER, TimeUnit.MILLISECONDS)
            .startWith(0L)
            .subscribe({
                sendDriverData()
            }, {
                Timber.e(it)
            })
        cDisposable.track(cDisposableSchedulerSendDriverData)
    }

    private fun scheduleSensorData() {
        cDisposableSchedulerSendSensorData.clear()
        val cDisposable = Observable.interval(TIME_INTERVAL_SENSOR, TimeUnit.MILLISECONDS)
            .startWith(0L)
            .subscribe({
                sendSensorData()
                // startWith(0L) and the interval's first emission both carry 0, and the check
                // skips both. The first resync therefore comes with value 10, eleven intervals
                // after subscription.
                if (it != 0L && it % 10 == 0L) {
                    viewModel.getAndReSyncSensor()
                }
            }, {
                Timber.e(it)
            })
        cDisposable.track(cDisposableSchedulerSendSensorData)
    }

    private fun scheduleDebug() {
        cDisposableSchedulerSendDebug.clear()
        // Fires immediately and then every 120 seconds. With no device config, the package uses
        // DEFAULT_MAX_SPEED as the speed limit and treats alerts as enabled.
        val cDisposable = Observable.interval(120, TimeUnit.SECONDS)
            .startWith(0L)
            .subscribe({
                val debugPackage = DebugPackage(TCPAliceViewModel.isRfidConnected(),
                    viewModel.currentDeviceConfig?.speedLimit ?: Constants.Speeding.DEFAULT_MAX_SPEED,
                    WorkingTimeHandler.currentWorkTime.toInt(),
                    viewModel.currentDeviceConfig?.isEnableAlert ?: true,
                    ImageKeepAliveService.createTime,
                    KeepAliceViewModel.logImageStatus,
                    ImageKeepAliveService.currentTakePhotoIntervalTime, 
                    SystemUtils.isWatermarkEnable(), 
                    mApi.dvrAudioEnable, 
                    mApi.ssid,
                    getCurrentVolumeAudio(),
                    getVersionCodeOfApp(CarSystem.PackageIdOfCarAppManager)
                )
                viewModel.sendDebugData(debugPackage)
            }, {
                Timber.e(it)
            })
        cDisposable.track(cDisposableSchedulerSendDebug)
    }

    private fun sendSensorData() {
        // Stamped with the current time and the sensor list from the latest carStatus that
        // pSVehicleStatusEvent delivered.
        val sp = SensorPackage(System.currentTimeMillis(), viewModel.carStatus.sensors.toListSensor())
        viewModel.sendSensorData(sp)
    }

    private fun onSwitchDriver(driverEntity: DriverEntity) {
        // The entity is passed on explicitly, so the package carries the new driver rather than
        // waiting for viewModel.currentDriver to emit it.
        viewModel.onSwitchDriver(driverEntity)
        sendDriverData(driverEntity)
    }

    private fun sendDriverData(driverEntity: DriverEntity? = null) {
        val cDisposable = viewModel.currentDriver
            .backGroundScheduler()
            .subscribe({
                // For each emission of currentDriver, an explicit entity takes precedence. Missing
                // name or license become empty strings, a missing start time becomes now, and with
                // no fix the position is (0.0, 0.0).
                val finalDriver = driverEntity ?: it
                val name = finalDriver?.name ?: ""
                val license = finalDriver?.license ?: ""
                val startTime = finalDriver?.startTime ?: System.currentTimeMillis()
                val lat = currentLocation?.location?.latitude ?: 0.0
                val lng = currentLocation?.location?.longitude ?: 0.0
                val latLng = LatLng(lat, lng)
                val driverPackage = DriverPackage(
                    name, license,
                    startTime, latLng
                )
                viewModel.sendDriverData(driverPackage)
            }, {
                Timber.e(it)
            })
        // Tracked in the trip container, so the clear in startScheduler also disposes any pending
        // driver subscriptions.
        cDisposable.track(cDisposableSchedulerSendData)
    }

    private fun getCurrentTrip(): TripPackage {
        // With no fix from the listeners yet, the GPS provider's last known location is used to
        // seed currentLocation.
        if (currentLocation == null) {
            val location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            if (location != null) {
                currentLocation = MLocation()
                currentLocation!!.location = location
            }
        }
        // This branch sends speed 0 and suspended false, and uses the device clock as the trip
        // time. It uses getLatestLocation() when that returns something, otherwise (0.0, 0.0). In
        // the sixth argument, where the fix branch passes isGPS, it passes !isCurrentEngineOn or
        // false.
        return if (currentLocation == null) {
            Timber.e("xxx - current location is null( will be return default value)")
            val latestLocation = getLatestLocation()
            if (latestLocation != null) {
                TripPackage(
                    getIMEI() ?: "",
                    System.currentTimeMillis(), latestLocation, 0, isCurrentEngineOn, !isCurrentEngineOn,
                    viewModel.carStatus.isDoorOpen, viewModel.carStatus.isAirOn, false, viewModel.carStatus.fuelLevel
                )
            } else {
                TripPackage(
                    getIMEI() ?: "",
                    System.currentTimeMillis(), LatLng(0.0, 0.0), 0, isCurrentEngineOn, false,
                    viewModel.carStatus.isDoorOpen, viewModel.carStatus.isAirOn, false, viewModel.carStatus.fuelLevel
                )
            }
        } else {
            // The trip time is always the device clock at build time, not the fix time;
            // reSendSuspendLocation compares against this value. The GPS flag is true only for a
            // fresh GPS-provider fix. For example, with the engine off, a fix at 12 km/h whose
            // four preceding seconds lack positive speeds is sent with speed 0.
            if (currentLocation!!.location != null) {
                val currentLocationUnwrap = currentLocation!!.location!!
                val suspend = isLocationSuspend(currentLocationUnwrap)
                val isGPS = currentLocationUnwrap.isGPSProvider() && !suspend
                val currentSpeed = currentLocationUnwrap.getSpeedKmPerHour()
                val finalSpeed = if (shouldIgnoreSpeed(currentLocationUnwrap.getSpeedKmPerHour(), currentLocationUnwrap.time)) 0 else currentSpeed
                return TripPackage(
                    getIMEI() ?: "",
                    System.currentTimeMillis(), currentLocationUnwrap.toLatLng(),
                    finalSpeed, isCurrentEngineOn, isGPS, viewModel.carStatus.isDoorOpen, viewModel.carStatus.isAirOn,
                    suspend, viewModel.carStatus.fuelLevel
                )
            }

            // Reached when an MLocation exists but holds no Location; the trip is sent with zero
            // coordinates and speed.
            TripPackage(
                getIMEI() ?: "",
                System.currentTimeMillis(), LatLng(0.0, 0.0), 0, isCurrentEngineOn, false,
                viewModel.carStatus.isDoorOpen, viewModel.carStatus.isAirOn, false, viewModel.carStatus.fuelLevel
            )
        }
    }

    /**
     * Discontinue the connection with the server, and set the isStarted flag to false. This
     * method has been synchronized to avoid concurrency issues on the isStarted flag.
     */
    @Synchronized
    private fun stop() {
        if (mConnection != null) {
            // Abort receives a reason string, and the reference is dropped so that the next
            // start() or reconnectIfNecessary builds a fresh connection.
            mConnection!!.abort("service stop")
            mConnection = null
        }
        setStarted(false)

        try {
            unregisterReceiver(mConnectivityChanged)
            unregisterReceiver(mSleepModeChanged)
        } catch (ignore: Exception) {
            Timber.e("Exception occurred while trying to unregister the receiver.$ignore")
        }

        // Only the reconnect alarm is cancelled here; the reconnect-check interval in
        // cDisposableSchedulerReconnect keeps whatever state it had.
        cancelReconnect()
    }

    private fun observeEvents() {
        // Every subscription here is tracked in cDisposableLifecycle and cleared in onDestroy. The
        // subjects are companion-level, so each service instance re-subscribes in its own
        // onCreate.
        pSDriverUpdatedEvent
            .subscribe({
                Timber.e("Driver Updated Event")
                if (it.isLogin) {
                    // A login event must carry a driver. A null driver throws inside onNext, which
                    // RxJava routes to Timber::e, and that ends this subscription.
                    onSwitchDriver(it.driver!!)
                } else {
                    // Logout reports the current fix position, or (0.0, 0.0) when no fix is known.
                    val location = currentLocation?.location
                    if (location != null) viewModel.logoutDriver(location.toLatLng())
                    else viewModel.logoutDriver(LatLng(0.0, 0.0))
                }
            }, Timber::e).track(cDisposableLifecycle)

        pSVehicleStatusEvent
            .subscribe({
                Timber.e("Vehicle status Updated Event $it")
                // The whole CarStatus is replaced. Trip packages read the door, air and fuel
                // fields, and sensor packages read its sensors.
                viewModel.carStatus = it
            }, Timber::e).track(cDisposableLifecycle)

        //Received switched driver
        viewModel.psUpdateDriver
            .uiNetworkScheduler()
            .subscribe({
                onSwitchDriver(it)
            }, Timber::e).track(cDisposableLifecycle)

        // This subject and the ones below carry server commands and settings. Each is applied to
        // the device through mApi, the API statics or the audio extension, and any error is logged
        // through Timber::e and ends that subscription.
        viewModel.psFormatSdCard
            .uiNetworkScheduler()
            .subscribe({
                Timber.e("XXXX---on format SDCard")
                mApi.formatSdcard()
            }, Timber::e).track(cDisposableLifecycle)

        viewModel.psResetDevice
            .uiNetworkScheduler()
            .subscribe({
                Timber.e("XXXX---on reset Device")
                mApi.rebootSystem()
            }, Timber::e).track(cDisposableLifecycle)

        viewModel.psSetupWifi
            .uiNetworkScheduler()
            .subscribe({
                Timber.d("XXXX---on setup wifi:|${it.name}|")
                mApi.changeSSID(it.name, it.password)
            }, Timber::e).track(cDisposableLifecycle)

        viewModel.psSetupStreamVideo
            .uiNetworkScheduler()
            .subscribe({
                Timber.d("XXXX---on setup stream video: |${it.resolution}|${it.frameRate}|")
                mApi.setupStreamVideo(it.resolution, it.frameRate)
            }, Timber::e).track(cDisposableLifecycle)

        viewModel.psSetupAudio
            .uiNetworkScheduler()
            .subscribe({
                Timber.d("XXXX---on setup audio:|${it.isEnable}|")
                API.setMuteRecord(this@LocationKeepAliveService, it.isEnable)
            }, Timber::e).track(cDisposableLifecycle)

        viewModel.psSetupWaterMark
            .uiNetworkScheduler()
            .subscribe({
                Timber.d("XXXX---on setup drv watermark: |${it.isEnable}|")
                mApi.setupWatermark(it.isEnable)
            }, Timber::e).track(cDisposableLifecycle)

        viewModel.psSetupVolumeAudio
            .uiNetworkScheduler()
            .subscribe({
                Timber.d("XXXX---on setup volume: |$it|")
                setVolumeAudio(it)
            }, Timber::e).track(cDisposableLifecycle)

        App.shared.vcsTracking.psCarInfoUpdate
            .uiNetworkScheduler()
            .subscribe({
                // The event payload is ignored; carInfo is read when the event arrives. A missing
                // license number is sent as an empty string.
                App.shared.vcsTracking.carInfo?.let {
                    mApi.setupDisplayInfo(it.carPlate, it.carLicenseNo ?: "")
                }
            }, Timber::e).track(cDisposableLifecycle)
    }

    @Synchronized
    private fun keepAlive(isSchedule: Boolean?) {
        try {
            if (isStarted && isSocketConnected()) {
                if (isSchedule == true && !isLoggedIn) {
                    return
                }
            }
        } catch (e: IOException) {
            Timber.w("Error occurred while sending the keep alive message. $e")
        } catch (e: JSONException) {
            Timber.w("JSON error occurred while sending the keep alive message. $e")
        }
    }

    /**
     * Schedules the repeating keep alive alarm.
     */
    private fun startKeepAlives() {
        val i = Intent()
        i.action = "com.quatezo.cam.intent.action.KEEP_ALIVE_SERVICE_PING_SERVER"
        // stopKeepAlives rebuilds an intent with the same action, request code and flag, so
        // AlarmManager.cancel matches this PendingIntent. The first alarm fires one
        // INTERVAL_KEEP_ALIVE after scheduling.
        val pi = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT)
        mAlarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + INTERVAL_KEEP_ALIVE,
            INTERVAL_KEEP_ALIVE,
            pi
        )
    }

    /**
     * Cancels the keep alive alarm.
     */
    private fun stopKeepAlives() {
        val i = Intent()
        i.action = "com.quatezo.cam.intent.action.KEEP_ALIVE_SERVICE_PING_SERVER"
        val pi = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT)
        mAlarmManager.cancel(pi)
    }

    private fun forceWakeupService() {
        val serviceIntent = Intent(this, LocationKeepAliveService::class.java)
        // The target is an explicit component with no action, so this PendingIntent is distinct
        // from the keep-alive and reconnect ones even though all use request code 0. 1000 * 60L
        // repeats every 60_000 ms, starting now.
        val pendingIntent = PendingIntent.getService(this, 0, serviceIntent, 0)
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000 * 60L, pendingIntent
        )
        val mIntent = Intent(this, RestarterBroadcastReceiver::class.java)
        sendBroadcast(mIntent)
    }

    /**
     * Cancels the reconnect alarm.
     */
    private fun cancelReconnect() {
        val i = Intent()
        i.action = "com.quatezo.cam.intent.action.KEEP_ALIVE_SERVICE_RECONNECT"
        val pi = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT)
        mAlarmManager.cancel(pi)
    }

    /**
     * Creates a new socket connection unless the current one is readable or still connecting.
     *
     * This has additionally been synchronized to try and avoid multiple calls from occurring
     * at the same time.
     */
    @Synchronized
    override fun reconnectIfNecessary(force: Boolean) {
        Timber.e("reconnectIfNecessary (force: $force)")
        // Forcing drops the current connection, so the readable and connecting checks below always
        // fall through to creating a new one.
        if (force) {
            mConnection?.abort("reconnectIfNecessary")
            mConnection = null
        }

        // A readable or still-connecting socket is left alone. Only a connection in neither state
        // is aborted and replaced.
        if (mConnection != null && mConnection!!.isSocketReadable) {
            Timber.e("reconnectIfNecessary-cancel by isSocketReadable")
            return
        }
        if (mConnection != null && mConnection!!.isConnecting) {
            Timber.e("reconnectIfNecessary-cancel by isConnecting")
            return
        }
        Timber.e("reconnectIfNecessary- starting")
        if (mConnection != null) {
            mConnection?.abort("reconnectIfNecessary")
            mConnection = null
        }
        try {
            if (mConnection != null) {
                //Remove redundant threads
                mConnection?.interrupt()
            }
            // Clears both the periodic check and any pending delayed check. Checks start again
            // only through onStartTimerCheckConnect, onReady or the catch blocks below.
            cDisposableSchedulerReconnect.clear()
            //Try to reconnect the connection
            MainActivity.publishSubjectSocket.onNext(0)
            mConnection = SocketConnection(viewModel.ip, viewModel.port.toInt(), this)
            mConnection!!.start()
        } catch (e: IllegalThreadStateException) {
            Timber.e("Important issue")
            Timber.e(e)
            scheduleCheckReconnect()
        } catch (e: SecurityException) {
            Timber.e("Important issue")
            Timber.e(e)
            scheduleCheckReconnect()
        }
    }

    /**
     * All three fix sources end in handleLocationChanged. The second argument only labels the
     * entry written to the SD log.
     */
    override fun onLocationChanged(location: Location) {
        Timber.d("onLocationChanged (" + location.time + ")")
        handleLocationChanged(location, "Native")
    }

    override fun ggLocationChange(location: Location) {
        Timber.d("ggLocationChange (" + location.time + ")")
        handleLocationChanged(location, "Google")
    }

    override fun smartLocationChange(location: Location) {
        Timber.d("smartLocationChange (" + location.time + "))")
        handleLocationChanged(location, "SmartLC")
    }

    /**
     * Synchronized on the service, so fixes from the three sources are processed one at a time.
     * The suspended-trip and speeding updates run under the same lock that scheduleTrip's add
     * uses.
     */
    @Synchronized
    private fun handleLocationChanged(location: Location, from: String) {
        // latestLocation and currentLocation are both updated first, so getCurrentTrip and
        // getHasGPS see this fix before anything is sent.
        latestLocation = location
        if (currentLocation == null) {
            currentLocation = MLocation()
        }
        currentLocation!!.location = location

        // No freshness filter is applied before publishing. Stale fixes still reach the UI
        // subject, psNoticeLocationChanged and the SD log.
        MainActivity.publishSubjectLocation.onNext(location)
        psNoticeLocationChanged.onNext(location)
        FileUtils.writeToSDFileWithLocation(from, location)

        reSendSuspendLocation(location)
        handleSpeeding(location)
    }

    /**
     * Records one speed entry per second since the last location and sends every full
     * 30-entry chunk as a speeding package.
     */
    @Synchronized
    private fun handleSpeeding(location: Location) {
        // A fix not newer than lastKey, whether out of order or a duplicate, is dropped before
        // anything is written.
        if (lastKey > 0 && location.time <= lastKey) {
            return
        }
        if (lastKey > 0) {
            val diffTime = location.time - lastKey
            // Fills one entry per second between the two fixes. Example: lastKey = 10_000 and
            // location.time = 13_000 store zero-speed entries at 11_000 and 12_000 and the real
            // speed at 13_000. If the gap is not a whole number of seconds (for example 2_500),
            // the range stops at 2_000, which takes the real speed, and lastKey moves to 12_000; a
            // fix less than a second later adds nothing and lastKey stays.
            for (i in 1000..diffTime step 1000) {
                // Only the last whole second up to the new fix carries its real speed. Every
                // other second gets a placeholder speed of 0.
                if (i + 1000 > diffTime) {
                    val speedKm = location.toSpeedingTracking()
                    if (shouldIgnoreSpeed(location.getSpeedKmPerHour(), lastKey + i)) {
                        speedKm.speed = 0
                    }
                    speedingMap[lastKey + i] = speedKm
                } else {
                    speedingMap[lastKey + i] = SpeedingTracking(0)
                }
            }
        } else {
            // The first fix stores its own speed at its own timestamp. All later keys are that
            // timestamp plus whole seconds.
            speedingMap[location.time] = location.toSpeedingTracking()
        }
        // Integer division drops the partial second, which keeps every key on the first fix's
        // millisecond offset.
        lastKey = if (lastKey > 0) lastKey + (location.time - lastKey) / 1000 * 1000 else location.time
        if (speedingMap.size < COUNT_SPEEDING) return
        // Sorted by time and cut into chunks; a trailing partial chunk is filtered out and stays
        // in the map. For example, with a chunk size of 30, 65 entries give two packages and leave
        // 5 entries behind.
        val listOfSpeeding = speedingMap.toList().sortedBy { it.first }.chunked(COUNT_SPEEDING)
        val listWithRealSize = listOfSpeeding.filter { it.size >= COUNT_SPEEDING }
        listWithRealSize.forEach { list ->
            list.forEach { item ->
                speedingMap.remove(item.first)
            }
            Timber.e("handleSpeeding --- ${list.last().first - list.first().first}")
        }
        // Each package starts at its chunk's first key and carries parallel lists of speeds and
        // positions in time order.
        listWithRealSize
            .map { listData ->
                val startTime = listData.first().first
                val imei = getIMEI() ?: ""
                SpeedingPackage(imei, listData.map { value -> value.second.speed }, startTime, listData.map { value -> value.second.latLng })
            }
            .forEach {
                viewModel.sendSpeedingData(it)
            }
    }

    @Synchronized
    private fun reSendSuspendLocation(location: Location) {
        // filter produces a copy, so removing trips inside forEach does not modify the list being
        // iterated. Trips stamped more than 999 ms before the fix time go out unchanged. For
        // example, a fix at 20_800 sends a trip stamped 18_500.
        suspendTrips
            .filter { location.time - it.time > 999 }
            .forEach {
                removeSuspendLocation(it)
                viewModel.sendTripData(it)
            }

        // After the first pass, every remaining trip is at or after fix time minus 999. At most
        // one trip per fix takes the new location. For example, a trip at 20_000 and a fix at
        // 20_800 give -800, which is in range, so the trip is updated and sent.
        val matchTrip = suspendTrips.firstOrNull { tSuspendTrip ->
            val differTime = tSuspendTrip.time - location.time
            differTime in -1100..1100
        }
        if (matchTrip != null) {
            matchTrip.updateNewLocation(location)
            removeSuspendLocation(matchTrip)
            viewModel.sendTripData(matchTrip)
        }
    }

    private fun removeSuspendLocation(trip: TripPackage) {
        suspendTrips.remove(trip)
    }

    @Synchronized
    private fun clearSuspendLocationIfNeed() {
        Timber.e("clearSuspendLocationIfNeed - before ${suspendTrips.size}")
        val currentUTC = System.currentTimeMillis()
        // With the engine off, every held-back trip is sent and marked as a GPS fix. Otherwise
        // only trips older than 120_000 ms go out; for example, now 200_000 sends a trip stamped
        // 70_000.
        suspendTrips
            .filter { currentUTC - it.time > 2 * 60 * 1000 || !isCurrentEngineOn }
            .forEach {
                removeSuspendLocation(it)
                if (!isCurrentEngineOn) it.isGPSProvide = true
                viewModel.sendTripData(it)
            }
        Timber.e("clearSuspendLocationIfNeed - after ${suspendTrips.size}")
    }

    /**
     * These LocationListener callbacks only log; provider changes do not alter any state here.
     */
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        Timber.e("onStatusChanged $provider - $status")
    }

    override fun onProviderEnabled(provider: String) {
        Timber.e("onProviderEnabled $provider")
    }

    override fun onProviderDisabled(provider: String) {
        Timber.e("onProviderDisabled $provider")
    }

    /**
     * Builds the authentication data for the server.
     * @return buffer data for authentication with server.
     */
    private fun paramsAuthentication(): ByteArray? {
        // Returns null when the IMEI is missing or empty. The timestamp is the current epoch time
        // in milliseconds.
        val imei = getIMEI()
        if (imei.isNullOrEmpty()) return null
        val c = Calendar.getInstance()
        val utcTime = c.timeInMillis
        return AuthPackage(imei, utcTime).encode()
    }

    /**
     * Query the ConnectivityManager to check the current network connection status.
     */
    private val isNetworkAvailable: Boolean
        get() {
            // True only when an active network exists and reports itself connected.
            val info = mConnMan!!.activeNetworkInfo
            return !(info == null || !info.isConnected)
        }

    private fun startScheduler() {
        // Refreshes the engine state before the first trip tick, then replaces any existing trip
        // interval.
        isCurrentEngineOn = API.isAccOn(this@LocationKeepAliveService)
        cDisposableSchedulerSendData.clear()
        scheduleTrip()
    }

    private fun scheduleCheckReconnect() {
        // Each tick refreshes the connection's reachability and queues a check one second later.
        // Both go into the same container, so clearing it cancels pending checks too.
        cDisposableSchedulerReconnect.clear()
        val cNetwork = Observable.interval(TIME_INTERVAL_RECONNECT, TimeUnit.MILLISECONDS)
            .backGroundScheduler()
            .subscribe({
                mConnection?.syncSocketReachable()
                checkToReconnectSocket()
            }, {
                it.printStackTrace()
            })
        cNetwork.track(cDisposableSchedulerReconnect)
    }

    private fun checkToReconnectSocket() {
        // The socket counts as up only if it is both connected and readable; an exception while
        // reading counts as down. A forced reconnect happens only when the network is available,
        // and otherwise waits for the next tick.
        val cNetwork = Observable.just(true)
            .delay(1000, TimeUnit.MILLISECONDS)
            .backGroundScheduler()
            .subscribe({
                var isSocketConnect = isSocketConnected()
                if (isSocketConnect) {
                    try {
                        isSocketConnect = mConnection?.isSocketReadable ?: false
                    } catch (ex: Exception) {
                        Timber.e(ex)
                        isSocketConnect = false
                    }
                }
                Timber.e("scheduleCheckReconnect-interval-socket connected =  $isSocketConnect")
                //                Check network or socket connecting
                if (isNetworkAvailable && !isSocketConnect) {
                    reconnectIfNecessary(true)
                }
            }, Timber::e)
        cNetwork.track(cDisposableSchedulerReconnect)
    }

    inner class LocationServiceBinder : Binder() {
        fun getService(): LocationKeepAliveService {
            return this@LocationKeepAliveService
        }
    }

    /* override ConnectionDelegate */
    override fun onStateChanged(isStarted: Boolean) {
        // The connection can overwrite isStarted directly. That changes what start(), onDestroy
        // and handleCrashedService do next.
        setStarted(isStarted)
    }

    /**
     * Starts the keep alive alarm when requested by SocketConnection.
     */
    override fun onKeepAlive() {
        startKeepAlives()
    }

    /**
     * Marks the session as logged out and cancels the ping alarm.
     */
    override fun onStopKeepAlive() {
        setLoggedIn(false)
        stopKeepAlives()
    }

    override fun onReady() {
        // The driver and sensor packages go out immediately through startWith, and the SIM package
        // is sent once for each onReady. The schedulers clear their containers first, so a
        // repeated onReady restarts them rather than doubling them.
        isCurrentEngineOn = API.isAccOn(this@LocationKeepAliveService)
        scheduleDriverData()
        scheduleSensorData()
        scheduleCheckReconnect()
        sendSimCardPackage()
        scheduleDebug()
    }

    private fun sendSimCardPackage() {
        viewModel.sendSimCardData(SimCardPackage(this.getSimIccId()))
    }

    override fun onDisconnect() {
        // Stops the driver, sensor and debug intervals. The trip interval and the reconnect check
        // keep running, so trips are still built and handed to viewModel while disconnected.
        isCurrentEngineOn = API.isAccOn(this@LocationKeepAliveService)
        cDisposableSchedulerSendDriverData.clear()
        cDisposableSchedulerSendSensorData.clear()
        cDisposableSchedulerSendDebug.clear()
    }

    override fun onReConnect(isForce: Boolean) {
        // Without network, this neither reconnects nor starts a new check interval.
        cDisposableSchedulerReconnect.clear()
        if (isNetworkAvailable) {
            reconnectIfNecessary(isForce)
        }
    }

    override fun onStartTimerCheckConnect() {
        scheduleCheckReconnect()
    }

    /**
     * Requires getIMEI() to return a non-empty value; otherwise the !! throws NullPointerException
     * to whichever caller reads the property.
     */
    override val authPackage: ByteArray get() {
        return paramsAuthentication()!!
    }

    /**
     * Passes the raw message to viewModel together with the IMEI, or an empty string when none is
     * available.
     */
    override fun onReceivedMessage(message: String) {
        viewModel.extractMessage(getIMEI() ?: "", message)
    }

    /**
     * With the engine off, a positive speed is ignored when any of the four preceding seconds
     * has no recorded movement.
     */
    private fun shouldIgnoreSpeed(speed: Int, lastTime: Long): Boolean {
        if (speed <= 0) return false
        if (isCurrentEngineOn) return false
        // Example: engine off, speed 15 and lastTime 20_000 check the keys 19_000, 18_000, 17_000
        // and 16_000. One missing key or one entry with actualSpeed at or below 0 ignores the
        // speed.
        for (i in 1..4) {
            val speedKeyPast = speedingMap[lastTime - i * 1000]
            if (speedKeyPast == null || speedKeyPast.actualSpeed <= 0) return true
        }
        return false
    }

    companion object {
        var hasConnectivity = false
        /**
         * Because these PublishSubjects are static, other components can post driver and vehicle
         * events without a reference to the service. PublishSubject does not replay, so events
         * posted while no instance is subscribed are lost.
         */
        val pSDriverUpdatedEvent = PublishSubject.create<DriverEventWrapper>()
        val pSVehicleStatusEvent = PublishSubject.create<CarStatus>()

        /**
         * latestLocation is replaced by every fix that handleLocationChanged handles, and hasGPS
         * reads it.
         */
        var latestLocation: Location? = null
        var lastKnownLocation: LatLng? = null

        /**
         * Does nothing when a service instance is already alive. Otherwise
         * CommonsUtils.isRunBackground chooses between a plain start and a foreground start with
         * the START action.
         */
        fun actionStart(context: Context) {
            Log.e("LocationService", "XXX-actionStart-${BaseLocationAliveService.isServiceAlive}")
            if (BaseLocationAliveService.isServiceAlive) return
            if (CommonsUtils.isRunBackground) {
                actionStartBackground(context)
            } else {
                actionStartForeground(context)
            }
        }

        private fun actionStartBackground(context: Context) {
            try {
                // startService can throw, for example the IllegalStateException Android raises for
                // background starts it disallows; the exception is logged and the service stays
                // unstarted.
                context.startService(Intent(context, LocationKeepAliveService::class.java))
            } catch (e: Exception) {
                Timber.e(e)
            }
        }

        private fun actionStartForeground(context: Context, serviceConnection: ServiceConnection? = null) {
            val intent = Intent(context, LocationKeepAliveService::class.java)
            intent.action = "com.quatezo.cam.intent.action.KEEP_ALIVE_SERVICE_START"
            context.startForegroundService(intent)
            if (serviceConnection != null) {
                context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            }
        }

        fun startFromReceiver(context: Context) {
            Log.e("LocationService", "XXX-startFromReceiver-${BaseLocationAliveService.isServiceAlive}")
            if (BaseLocationAliveService.isServiceAlive) return
            actionStart(context)
        }

        /**
         * False when no connection object exists.
         */
        fun isSocketConnected() = mConnection?.isSocketConnected == true
        /**
         * False until a fix has been recorded; after that, the isActive extension decides for the
         * latest fix.
         */
        val hasGPS: Boolean get() {
            if (latestLocation == null) return false
            return latestLocation!!.isActive()
        }
    }
}
