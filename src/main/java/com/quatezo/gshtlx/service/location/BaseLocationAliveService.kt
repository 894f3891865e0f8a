/*
 * Gathers location fixes from three sources at once and hands each source's fixes to its own
 * abstract hook. The sources are the platform LocationManager, the Play Services fused client when
 * available, and SmartLocation. onCreate fills the shared preferences and system managers, starts
 * the listeners, and starts a HandlerThread whose ServiceHandler forwards Intents from messages to
 * onHandleIntent. It calls handleCrashedService last. Subclasses share state through the companion
 * (prefs, socket connection, alive flag) and through separate CompositeDisposables. After calling
 * initListener, fixes pushed into psNoticeLocationChanged are saved to sharedPref, and
 * getLatestLocation reads them back.
 */
package com.quatezo.gshtlx.service.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message

import androidx.core.app.ActivityCompat
import androidx.core.content.edit

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.quatezo.gshtlx.service.received.DeviceSleepModeReceived
import com.quatezo.gshtlx.utils.Constants
import com.quatezo.gshtlx.utils.NetworkUtil
import com.quatezo.gshtlx.utils.extension.isPermissionLocationDenied
import com.quatezo.gshtlx.utils.extension.isPlayServicesAvailable
import com.quatezo.gshtlx.utils.extension.track

import io.nlopez.smartlocation.OnLocationUpdatedListener
import io.nlopez.smartlocation.SmartLocation
import io.nlopez.smartlocation.location.config.LocationParams
import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesWithFallbackProvider
import io.nlopez.smartlocation.location.providers.MultiFallbackProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Implements LocationListener so that this instance itself is passed to
 * LocationManager.requestLocationUpdates; platform fixes therefore arrive in the subclass's
 * onLocationChanged.
 */
abstract class BaseLocationAliveService : Service(),
    LocationListener {
    protected lateinit var smartLocation: SmartLocation.LocationControl;
    protected lateinit var mLocationManager: LocationManager;
    private lateinit var fusedLocationClient: FusedLocationProviderClient;
    private lateinit var locationRequest: LocationRequest;
    private lateinit var locationCallback: LocationCallback;
    lateinit var viewModel: LocationKeepAliceViewModel

    companion object {
        const val TAG = "KeepAliveService"
        /**
         * Assigned anew in each onCreate; reading it before any instance has been created throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mPrefs: SharedPreferences

        /**
         * 1000 * 1L = 1000 ms.
         */
        const val TIME_INTERVAL_SPEEDING = 1000 * 1L //1 X 1s
        const val TIME_INTERVAL_SENSOR =
            1000 * 30L //30 seconds. One event per every 30 seconds

        const val COUNT_SPEEDING = 30 //1 X 30
        // Driver
        const val TIME_INTERVAL_TRIP = 1000 * 10L //10s

        // Driver
        const val TIME_INTERVAL_DRIVER = 1000 * 60 * 10L //10m

        /***
         * COMMON
         */
        /**
         * How long to wait for the next reconnect
         */
        const val TIME_INTERVAL_RECONNECT =
            1000 * 10L - 100

        /**
         * The shortest interval (ms) between location fixes.
         */
        const val LOCATION_REFRESH_TIME = 200L

        /**
         * The shortest distance change (m) for location fixes.
         */
        const val LOCATION_REFRESH_DISTANCE = 1.0f

        /**
         * Keep-alive interval, in milliseconds.
         */
        const val INTERVAL_KEEP_ALIVE = 1000 * 60 * 4L

        /**
         * The initial backoff interval, in milliseconds, after an error occurs.
         */
        const val INTERVAL_INITIAL_RETRY = 10 * 1000L

        /**
         * The maximum backoff interval, in milliseconds.
         */
        const val INTERVAL_MAXIMUM_RETRY = 2 * 60 * 1000L


        /**
         * Shared across instances; the connectivity receiver aborts it and sets it to null when
         * the network is lost.
         */
        var mConnection: SocketConnection? = null

        /**
         * True from the start of onCreate until onDestroy; only this class can change it.
         */
        var isServiceAlive = false
            private set
    }

    /**
     * Volatile because it is written during onCreate but may be read from other threads, such as
     * the worker thread.
     */
    @Volatile
    protected var mServiceHandler // Handler for incoming messages
            : ServiceHandler? = null

    @Volatile
    protected var mServiceLooper // Looper that runs the above handler
            : Looper? = null
    /**
     * Starts null and is not assigned in this class, so initListener writes nothing and
     * getLatestLocation returns null until a subclass sets it.
     */
    protected var sharedPref: SharedPreferences? =
        null // Shared preferences for saving
    protected var mConnMan: ConnectivityManager? = null
    private var mNotifMan: NotificationManager? = null
    protected lateinit var mAlarmManager: AlarmManager

    /**
     * Because of the 400 ms debounce, only the last fix of a burst is written; for fixes at 0, 100
     * and 300 ms, only the 300 ms fix is saved, at about 700 ms. Coordinates are stored as Float,
     * so precision drops from Double. The error handler is empty, so an error silently ends the
     * subscription. Each call adds another subscription to cDisposableLifecycle.
     */
    protected fun initListener() {
        psNoticeLocationChanged.debounce(400, TimeUnit.MILLISECONDS).subscribe({
            sharedPref?.edit {
                putFloat(Constants.Location.KEY_LAST_LOCATION_LAT, it.latitude.toFloat())
                putFloat(Constants.Location.KEY_LAST_LOCATION_LNG, it.longitude.toFloat())
            }
        }, {
        }).track(cDisposableLifecycle)
    }

    /**
     * 0f is the default meaning "nothing stored", so a saved point with either coordinate exactly
     * 0 is treated as missing; for example (0.0, 105.8) yields null.
     */
    protected fun getLatestLocation(): LatLng? {
        sharedPref?.run {
            val lat = getFloat(Constants.Location.KEY_LAST_LOCATION_LAT, 0f)
            val lng = getFloat(Constants.Location.KEY_LAST_LOCATION_LNG, 0f)

            if (lat != 0f && lng != 0f) {
                return LatLng(lat.toDouble(), lng.toDouble())
            }
        }
        return null
    }

    /**
     * Separate containers let a subclass clear one schedule, such as reconnect, without cancelling
     * the others.
     */
    protected val cDisposableSchedulerSendData = CompositeDisposable()
    protected val cDisposableSchedulerSendDriverData = CompositeDisposable()
    protected val cDisposableSchedulerSendSensorData = CompositeDisposable()

    protected val cDisposableSchedulerReconnect = CompositeDisposable()
    protected val cDisposableSchedulerSendDebug = CompositeDisposable()
    protected val cDisposableLifecycle = CompositeDisposable()

    // Emits location changes; saved to preferences after a debounce
    protected val psNoticeLocationChanged: PublishSubject<Location> =
        PublishSubject.create<Location>()

    /**
     * Receives only fixes from the fused client callback, and only the newest fix of each batch.
     */
    protected abstract fun ggLocationChange(location: Location)

    /**
     * The connectivity receiver calls this with false whenever the network comes back.
     */
    protected abstract fun reconnectIfNecessary(isForce: Boolean)

    // SMART LOCATION LIB
    protected abstract fun smartLocationChange(location: Location)

    /*
        onCreate
     */
    override fun onCreate() {
        // isServiceAlive is set before any listener starts, and handleCrashedService runs last, so
        // the subclass sees every field already filled.
        super.onCreate()
        Timber.d("onCreate - Call")
        isServiceAlive = true
        viewModel = LocationKeepAliceViewModel()

        // The service is being created
        mPrefs = getSharedPreferences(
            TAG, MODE_PRIVATE
        )
        mConnMan = getSystemService(
            CONNECTIVITY_SERVICE
        ) as ConnectivityManager

        mNotifMan = getSystemService(
            NOTIFICATION_SERVICE
        ) as NotificationManager
        mAlarmManager = getSystemService(
            ALARM_SERVICE
        ) as AlarmManager
        /*
            init listen change location
         */
        createListenerLocationChange()
        // Start up the thread running the service.
        val thread =
            HandlerThread("IntentService[LocationAliveService]")
        // The thread must be started first; HandlerThread.getLooper returns null for a thread that
        // is not alive.
        thread.start()
        mServiceLooper = thread.looper
        mServiceHandler = ServiceHandler(mServiceLooper!!)

        // Runs after the handler exists, so the subclass can already post messages to
        // mServiceHandler here.
        handleCrashedService()
    }

    /**
     * Called once the service has been created.
     */
    protected abstract fun handleCrashedService()

    /**
     * Created here but not registered in this class.
     */
    protected val mSleepModeChanged = DeviceSleepModeReceived()

    /**
     * Receivers
     */
    protected val mConnectivityChanged: BroadcastReceiver =
        object : BroadcastReceiver() {
            // Receiver that detects network connectivity changes
            override fun onReceive(
                context: Context,
                intent: Intent
            ) {
                // Reads the current state through NetworkUtil rather than from the broadcast
                // intent's extras.
                val hasConnectivity: Boolean =
                    NetworkUtil.isConnected(this@BaseLocationAliveService)
                Timber.d("Connecting changed: connected=" + hasConnectivity)
                // The flag is stored on LocationKeepAliveService, not on this base class.
                LocationKeepAliveService.hasConnectivity = hasConnectivity
                if (hasConnectivity) {
                    // Passes false for isForce.
                    reconnectIfNecessary(false)
                } else if (mConnection != null) {
                    // if there no connectivity, make sure the connection is destroyed
                    mConnection!!.abort("mConnectivityChanged")
                    mConnection = null
                }
            }
        }

    /**
     * Called when the service is destroyed
     */
    override fun onDestroy() {
        super.onDestroy()
        // The flag is reset and the fused updates are removed here. Receivers, disposables and
        // the other location listeners are not released in this class.
        isServiceAlive = false
        // locationCallback is only assigned when Play Services is available and location
        // permission was not denied at creation; without this guard, the lateinit access would
        // throw. fusedLocationClient is set on the same path, so the guard covers it too.
        if (::locationCallback.isInitialized) fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    protected abstract fun onHandleIntent(intent: Intent?);

    // Handler that passes incoming messages to onHandleIntent
    protected inner class ServiceHandler(
        looper: Looper
    ) : Handler(looper) {
        /**
         * Runs on the HandlerThread; a message whose obj is not an Intent reaches onHandleIntent
         * as null.
         */
        override fun handleMessage(msg: Message) {
            Timber.d("handleMessage - $msg")
            onHandleIntent(msg.obj as? Intent)
        }
    }

    private fun createListenerLocationChange() {

        // Returning here leaves mLocationManager and smartLocation unassigned, so a subclass that
        // touches them later gets UninitializedPropertyAccessException; no fused updates are
        // started either.
        if (isPermissionLocationDenied()) {
            Timber.e("XXX-- Permission Location Denied")
            return
        }
        Timber.d("xxx-createListenerLocationChange")
        // LISTENER LOCATION CHANGE
        mLocationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        Timber.d("xxx---Location Provide: ${mLocationManager.allProviders}")
        //check network
        val providerList = mLocationManager.allProviders
        // The network provider is always included in the providers that get subscribed, even when
        // the device does not list it; a provider the device lacks is refused and skipped.
        if (!providerList.contains(LocationManager.NETWORK_PROVIDER)) {
            //add network provider
            providerList.add(LocationManager.NETWORK_PROVIDER)
        }
        // Each provider is registered with a 200 ms minimum time and a 1 m minimum distance. With
        // no looper given, callbacks run on the calling thread's looper, which is the main thread
        // during onCreate.
        for (prov in providerList) {
            try {
                mLocationManager.requestLocationUpdates(
                    prov,
                    LOCATION_REFRESH_TIME,
                    LOCATION_REFRESH_DISTANCE,
                    this
                )
            } catch (e: IllegalArgumentException) {
                // Only IllegalArgumentException, for a provider the device does not have, is
                // caught; the loop then moves on to the next provider.
                Timber.e(e)
            }
        }
        //Google Play Service
        initLocationListenerByGoogleService()

        // LISTEN FOR NEW LOCATION
        smartLocation = SmartLocation.with(this).location(
            MultiFallbackProvider.Builder().withDefaultProvider().withProvider(
                LocationGooglePlayServicesWithFallbackProvider(this)
            ).withGooglePlayServicesProvider().build()
        ).config(LocationParams.NAVIGATION)
        // SmartLocation runs on its own, alongside the other two sources, using the NAVIGATION
        // parameters; its fixes go to smartLocationChange.
        smartLocation.start(OnLocationUpdatedListener { location ->
            // Update
            smartLocationChange(location)
        })
    }

    @SuppressLint("MissingPermission")
    private fun initLocationListenerByGoogleService() {
        // When Play Services is not available, no fused fields are set, and onDestroy skips
        // removal because of its isInitialized check.
        if (isPlayServicesAvailable()){
            //Location Setting by GG Service
            ///initFusedHelper
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

            // Asks for high-accuracy fixes; both timing values are in milliseconds.
            locationRequest = LocationRequest.create().apply {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                interval = 500
                fastestInterval = 1000
            }

            locationCallback = object : LocationCallback() {
                // A null result or a null lastLocation is ignored; only the latest fix of the
                // batch is forwarded.
                override fun onLocationResult(locationResult: LocationResult?) {
                    // tracking sau khi xin dc quyen o day
                    super.onLocationResult(locationResult)
                    locationResult?.lastLocation?.let {
                        ggLocationChange(it)
                    }
                }

            }

            // If neither fine nor coarse permission is granted, it returns after locationCallback
            // has already been assigned, so onDestroy still calls removeLocationUpdates on a
            // callback that was never registered.
            if (ActivityCompat.checkSelfPermission(
                    this, Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    this, Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return;
            }
            // Looper.myLooper() is the main looper here, since this runs inside onCreate, so fused
            // callbacks arrive on the main thread.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());

        }
    }
}
