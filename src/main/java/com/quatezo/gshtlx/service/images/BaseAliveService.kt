/*
 * Base for a started service that hands each incoming intent to onHandleIntent on one background
 * thread. onCreate sets the shared running flag, loads preferences and system services, starts a
 * HandlerThread, wraps its looper in ServiceHandler and only then calls handleCrashedService;
 * onDestroy clears the flag. Subclasses post messages carrying an Intent to mServiceHandler and
 * keep their Rx subscriptions in the three CompositeDisposable fields.
 */
package com.quatezo.gshtlx.service.images

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message

import io.reactivex.disposables.CompositeDisposable

import timber.log.Timber

abstract class BaseAliveService : Service() {

    companion object {
        /**
         * Lives in the companion, so one flag is shared by every subclass and instance; isRunning
         * reports whether any of them is between onCreate and onDestroy.
         */
        private var running = false
        const val TAG ="KeepAliveService"
        const val INTERVAL_INITIAL_RETRY = (10 * 1000).toLong() // 10 seconds initial
        const val INTERVAL_MAXIMUM_RETRY = (2 * 60 * 1000).toLong() // 2 minutes maximum
        const val INTERVAL_TCP_KEEP_ALIVE = (4 * 60 * 1000).toLong() // 4 minutes for TCP Keep Alive
        const val LOCATION_REFRESH_TIME = (5 * 100).toLong() //refresh location every 0.5 seconds
        const val LOCATION_REFRESH_DISTANCE = 5.toFloat() // refresh location every 5 meters
        /**
         * 10 * 1000 * 6 is 60000 ms, one minute.
         */
        const val TIME_INTERVAL_RECONNECT = 10 * 1000 * 6L //time interval to reconnect
        /**
         * Assigned in onCreate; reading it before any subclass has been created throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mPrefs: SharedPreferences

        private fun setRunning(running: Boolean) {
            BaseAliveService.running = running
        }

        fun isRunning(): Boolean {
            return running
        }
        const val TIME_INTERVAL= 3 * 60L
    }

    private var mNotifMan: NotificationManager? = null
    protected lateinit var mAlarmManager: AlarmManager
    protected var mConnMan: ConnectivityManager? = null
    /**
     * Marked volatile because these fields are set on the main thread in onCreate and may be read
     * from other threads.
     */
    @Volatile
    protected var mServiceLooper: Looper? = null
    @Volatile
    protected var mServiceHandler: ServiceHandler? = null
    protected var sharedPref : SharedPreferences? = null

    protected val cDisposableSchedulerSendData = CompositeDisposable()
    protected val cDisposableSchedulerReconnect = CompositeDisposable()
    protected val cDisposableLifecycle = CompositeDisposable()

    protected abstract fun onHandleIntent(intent: Intent?)

    protected abstract fun handleCrashedService()

    /**
     * Runs on the HandlerThread's looper, so intents are handled one at a time off the main
     * thread; a message whose obj is not an Intent reaches onHandleIntent as null.
     */
    protected inner class ServiceHandler(looper: Looper) :
        Handler(looper) {
        override fun handleMessage(msg: Message) {
            Timber.d("handleMessage - " + msg)
            onHandleIntent(msg.obj as? Intent)
        }
    }

    override fun onCreate() {
        super.onCreate()
        running = true
        Timber.d("onCreate - Call")
        mPrefs = getSharedPreferences(TAG, MODE_PRIVATE)
        // Get system services
        mConnMan = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        mNotifMan = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        mAlarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        // Set up the handler's thread
        val thread = HandlerThread("IntentService[KeepAliveService]")
        thread.start()
        mServiceLooper = thread.looper
        // The handler must exist before handleCrashedService runs, because that hook may post work
        // to it.
        mServiceHandler =
            ServiceHandler(mServiceLooper!!)
        // Check service restart
        handleCrashedService()
    }

    override fun onDestroy() {
        super.onDestroy()
        running = false
    }
}
