/*
 * Base class for a long-running Android service that handles intents on its own background looper
 * thread. onCreate installs a process-wide RxJava error handler and sets the shared running flag.
 * It then caches preferences and system services, starts a HandlerThread whose looper backs
 * ServiceHandler, and finally calls the subclass hook handleCrashedService. Messages posted to
 * mServiceHandler are unwrapped to an Intent and passed to onHandleIntent on that worker thread.
 * onDestroy clears the running flag and disposes the lifecycle subscriptions.
 */
package com.quatezo.gshtlx.service.tcp

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import timber.log.Timber

abstract class TCPBaseAliveService : Service() {

    companion object {
        /**
         * Assigned in onCreate; because it is lateinit, reading it before any instance has been
         * created throws UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var mPrefs: SharedPreferences

        /**
         * Whether the Keepalive Service is running
         */
        var isRunning = false
            /**
             * Only this class writes it: true from onCreate, false from onDestroy.
             */
            private set

        const val TAG = "TCPBaseAliveService"
    }

    private var mNotifMan: NotificationManager? = null

    /** Handles all the Messages regarding the Service work  */
    @Volatile
    protected var mServiceHandler: ServiceHandler? = null

    /**
     * onDestroy here clears only cDisposableLifeCycle, not this container.
     */
    protected val cDisposableSchedulerConnection = CompositeDisposable()
    protected val cDisposableLifeCycle = CompositeDisposable()
    protected var mConnMan: ConnectivityManager? = null
    protected lateinit var mAlarmManager: AlarmManager

    @Volatile
    protected var mServiceLooper: Looper? = null
    override fun onCreate() {
        super.onCreate()
        // Installed first so that errors raised during the rest of setup already reach the
        // handler.
        observeRxError()
        isRunning = true
        Timber.d("onCreate - Call")
        mPrefs = getSharedPreferences("KeepAliveService", Context.MODE_PRIVATE)
        mConnMan = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        mNotifMan = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        mAlarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        val thread = HandlerThread("IntentService[KeepAliveService]")
        // The thread must be started before its looper is read, or thread.looper returns null.
        thread.start()
        mServiceLooper = thread.looper
        mServiceHandler = ServiceHandler(mServiceLooper!!)
        // Called last, after the handler exists, so the subclass can already post work to it.
        handleCrashedService()
    }

    protected abstract fun handleCrashedService()

    private fun observeRxError() {
        // RxJavaPlugins holds a single global handler, so each onCreate replaces whatever handler
        // was set before.
        RxJavaPlugins.setErrorHandler { e ->
            if (e is UndeliverableException || e is IOException || e is SocketException || e is SocketTimeoutException || e is InterruptedException || e is NullPointerException || e is CompositeException) {
                // expected connection errors are only logged
                Timber.e(e)
                return@setErrorHandler
            }
            // Any other error type goes to the current thread's uncaught-exception handler, which
            // on Android usually ends the process.
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler.uncaughtException(
                thread,
                e
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
        // clear disposes every held subscription but keeps the container usable for later
        // additions.
        cDisposableLifeCycle.clear()
    }

    /**
     * Passes messages to onHandleIntent on the worker thread
     */
    protected inner class ServiceHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            Timber.e("handleMessage - $msg")
            // A safe cast: if obj is not an Intent, onHandleIntent receives null.
            onHandleIntent(msg.obj as? Intent)
        }

    }

    protected abstract fun onHandleIntent(intent: Intent?)
}
