/*
 * Runs an Android service that, once started, keeps a TCP server socket listening on PORT. Each
 * accepted client gets its own EchoServer thread, which reads one line, passes it to the view
 * model and writes back the response lines. A timer fires at once and then every TIME_INTERVAL
 * seconds; each tick reopens the server socket if it is null or closed, and then blocks in accept.
 * Driver packages published on pSSendDriver are kept in driverPackage under the service lock until
 * the next client reply carries them. On destroy the service schedules a repeating alarm and sends
 * a broadcast to get itself started again, and onCreate schedules a daily reboot broadcast.
 */
package com.quatezo.gshtlx.service.tcp

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Binder
import android.os.IBinder
import android.util.Log
import com.quatezo.gshtlx.service.images.IntentActions
import com.quatezo.gshtlx.service.location.BaseLocationAliveService
import com.quatezo.gshtlx.service.received.RebootScheduler
import com.quatezo.gshtlx.service.received.RestarterBroadcastReceiver
import com.quatezo.gshtlx.service.received.ScreenOnOffChangeReceiver
import com.quatezo.gshtlx.utils.CommonsUtils
import com.quatezo.gshtlx.utils.FileUtils
import com.quatezo.gshtlx.utils.NotificationUtils
import com.quatezo.gshtlx.utils.extension.atEndOfDay
import com.quatezo.gshtlx.utils.extension.backGroundScheduler
import com.quatezo.gshtlx.utils.extension.track
import com.quatezo.gshtlx.utils.extension.uiNetworkScheduler
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.ServerSocket
import java.net.Socket
import java.util.Date
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Foreground service that keeps a TCP server socket open and answers client packages.
 */

class TCPAliveService : TCPBaseAliveService() {

    private var isStarted = false

    //region Binder
    inner class LocationServiceBinder : Binder() {
        /**
         * Bound clients get the service instance itself, not a proxy.
         */
        val service: TCPAliveService
            get() = this@TCPAliveService
    }

    /**
     * Assigned in onCreate; EchoServer threads and onDestroy depend on it already being set.
     */
    lateinit var viewModel: TCPAliceViewModel
    private val binder = LocationServiceBinder()
    private val screenOnOffReceiver = ScreenOnOffChangeReceiver()

    //endregion
    companion object {
        private val TIME_INTERVAL = 60L
        // True from onCreate until onDestroy. While it is true, actionStart and startFromReceiver
        // return without sending another start intent.
        private var isRunning = false
        // Any code can publish here. Only the latest value is kept until a client connection picks
        // it up.
        val pSSendDriver: PublishSubject<String> = PublishSubject.create()

        private const val PORT = 20211

        // Uses plain startService when CommonsUtils.isRunBackground is set. Otherwise it uses
        // startForegroundService with the LOCATION_SERVICE_START action and no binding.
        fun actionStart(context: Context) {
            Log.e("TCPService", "XXX-actionStart-" + BaseLocationAliveService.isServiceAlive)
            if (isRunning) return
            if (CommonsUtils.isRunBackground)
                actionStartBackground(context)
            else actionStartForeground(context, null)
        }

        private fun actionStartForeground(context: Context, serviceConnection: ServiceConnection?) {
            val intent = Intent(context, TCPAliveService::class.java)
            intent.action = IntentActions.LOCATION_SERVICE_START
            context.startForegroundService(intent)
            serviceConnection?.apply {
                context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            }

        }

        // This intent has no action, but onHandleIntent's else branch still calls start().
        // Exceptions from startService are only logged.
        private fun actionStartBackground(context: Context) {
            try {
                context.startService(Intent(context, TCPAliveService::class.java))
            } catch (ex: Exception) {
                Timber.e(ex)
            }
        }

        fun startFromReceiver(context: Context) {
            Log.e("TCPService", "XXX-startFromReceiver-" + BaseLocationAliveService.isServiceAlive)
            if (isRunning) return
            actionStart(context)
        }
    }

    private fun setStarted(started: Boolean) {
        Timber.i("setStarted called with value: $started")

        isStarted = started
    }

    override fun onCreate() {
        super.onCreate()
        Timber.d("onCreate - called")
        this.viewModel = TCPAliceViewModel()

        TCPAliveService.isRunning = true
        NotificationUtils.closeNotification(this@TCPAliveService, 92)
        NotificationUtils.notificationWithForeGround(this@TCPAliveService)


        // The lock on the service instance matches the one in sendPackageDriverIfNeeded, so a new
        // value cannot interleave with its read-then-clear. An unsent value is overwritten by a
        // newer one.
        pSSendDriver.uiNetworkScheduler()
            .subscribe({
                synchronized(this@TCPAliveService) { driverPackage = it }
            }, {
                Timber.e(it)
            }).track(cDisposableLifeCycle)
        setAlarmRebootDevice() // because the time need to be run every day
        // screen on/off reach only a receiver registered at run time
        registerReceiver(screenOnOffReceiver, IntentFilter(Intent.ACTION_SCREEN_ON).apply { addAction(Intent.ACTION_SCREEN_OFF) })
    }

    /**
     * stop() runs first, then the timer is cleared and closeServer() closes the socket. A thread
     * blocked in accept then gets an exception and leaves keepServerConnect. forceWakeupService
     * runs last, after super.onDestroy.
     */
    override fun onDestroy() {
        Timber.e("Service destroyed (started=$isStarted)")
        if (isStarted) stop()
        mServiceLooper!!.quit()

        viewModel.onDeInit()
        cDisposableSchedulerConnection.clear()
        NotificationUtils.showNotificationServiceDestroy(this)
        TCPAliveService.isRunning = false
        closeServer()
        unregisterReceiver(screenOnOffReceiver)
        super.onDestroy()
        forceWakeupService()
    }

    /**
     * Cancels the ping alarm, then stops and starts again, so initTimeInterval replaces the old
     * timer with a new one.
     */
    override fun handleCrashedService() {
        Timber.i("handleCrashedService called.")

        if (isStarted) {
            stopKeepAlives()
            stop() // start() returns at once while isStarted is true
            start()
        }
    }

    /**
     * Hands the intent and startId to mServiceHandler as a message, so start intents are handled
     * in order through that handler.
     */
    override fun onStart(intent: Intent?, startId: Int) {
        Timber.d("onStart- called")
        val msg = mServiceHandler!!.obtainMessage()
        msg.arg1 = startId
        msg.obj = intent
        mServiceHandler!!.sendMessage(msg)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("onStartCommand-Service started with intent : $intent")
        onStart(intent, startId)
        // With START_STICKY the system may recreate the service with a null intent. A null intent
        // reaches onHandleIntent's else branch and calls start().
        return START_STICKY
    }


    override fun onHandleIntent(intent: Intent?) {
        // A null or unknown action starts the service, while RECONNECT does nothing.
        when (intent?.action) {
            IntentActions.LOCATION_SERVICE_START -> {
                start()
            }
            IntentActions.LOCATION_SERVICE_STOP -> {
                stop()
                stopSelf()
            }
            IntentActions.LOCATION_SERVICE_RECONNECT -> {
            }

            else -> start()
        }
    }


    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    /**
     * Starts the periodic check that keeps the server socket open.
     */
    @Synchronized
    private fun start() {
        Timber.d("start - called")
        // A repeat start only logs; the running timer is left alone.
        if (isStarted) {
            Timber.w("Attempt to start connection that is already active")
            setStarted(true)
            return
        } else {
           setStarted(true)
           initTimeInterval()
        }
    }

    private fun initTimeInterval() {
        // Clearing first leaves at most one timer subscribed. With startWith(0L) the first check
        // runs immediately, then at 60 s, 120 s and so on.
        cDisposableSchedulerConnection.clear()
        Observable.interval(
            TIME_INTERVAL, TimeUnit.SECONDS
        )
            .startWith(0L)
            .backGroundScheduler()
            .subscribe(
                {
                    Timber.d("initTimeInterval onTick")
                    keepServerConnect()
                }, {
                    Timber.e(it)
                }).track(cDisposableSchedulerConnection)
    }

    /**
     * Marks the service as stopped and cancels the reconnect alarm.
     */
    @Synchronized
    private fun stop() {
        setStarted(false)
        cancelReconnect()

    }


    /**
     * The alarm is cancelled only if the PendingIntent matches one that was used to set it, that
     * is the same action and request code 0.
     */
    private fun stopKeepAlives() {
        val i = Intent(IntentActions.LOCATION_SERVICE_PING_SERVER)
        val pi = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT)
        mAlarmManager.cancel(pi)
    }

    //region ServerSocket
    private fun forceWakeupService() {
        // Sets a repeating RTC_WAKEUP alarm that starts this service now and then every 60 000 ms.
        // It uses an intent without an action, so each delivery reaches start(). It also
        // broadcasts explicitly to RestarterBroadcastReceiver.
        val alarmManager = this.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pendingIntent = PendingIntent.getService(
            this,
            0,
            Intent(this, TCPAliveService::class.java),
            0
        )

        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis(),
            60 * 1000,
            pendingIntent
        )

        val broadcastIntent =
            Intent(
                this,
                RestarterBroadcastReceiver::class.java
            )
        sendBroadcast(broadcastIntent)
    }

    /**
     * Cancels any alarm set with an equal RECONNECT PendingIntent under request code 0.
     */
    private fun cancelReconnect() {
        val i = Intent(
            IntentActions.LOCATION_SERVICE_RECONNECT
        )
        val pi = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT)
        mAlarmManager.cancel(pi)
    }

    private val isNetworkAvailable: Boolean
        get() {
            // Gives false when there is no active network info, otherwise that network's connected
            // state.
            val info = mConnMan!!.activeNetworkInfo
            return if (info == null) {
                false
            } else info.isConnected
        }

    private var serverSocket: ServerSocket? = null


    /**
     * Handles one accepted socket per thread and reads exactly one request line. The reply is
     * written from the callback, possibly after run() has returned.
     */
    inner class EchoServer(val socket: Socket) : Thread() {

        override fun run() {
            super.run()
            try {
                val output = PrintWriter(socket.getOutputStream(), true)
                val input = BufferedReader(InputStreamReader(socket.getInputStream()))

                // readLine returns null if the client closes before sending a full line, and that
                // null is passed on to handlePackage as is.
                val request = input.readLine()
                Timber.e("From client: %s", request)
                viewModel.handlePackage(request, object : TCPCallback {
                    override fun onResponse(data: List<String>) {
                        Timber.e("Socket-RP item count " + data.size)
                        // Pending driver data is written before the response lines.
                        sendPackageDriverIfNeeded(output)
                        if (data.isEmpty()) {
                            // An empty result still sends one empty line, so the client gets a
                            // reply before the close.
                            output.println("")
                            input.close()
                            output.close()
                            socket.close()
                        } else {
                            // Send one item every 20 ms, then close the connection
                            var countSend = 0
                            val responseDisposable = CompositeDisposable()
                            // Observable.interval emits its first tick after 20 ms on RxJava's
                            // computation scheduler. With three items, lines go out at about 20,
                            // 40 and 60 ms, and the fourth tick at about 80 ms closes everything.
                            Observable.interval(20L, TimeUnit.MILLISECONDS)
                                .subscribe({
                                    if (countSend < data.size) {
                                        Timber.e("Socket-RP count send item : " + countSend)

                                        output.println(data[countSend])
                                    } else {
                                        // Disposing stops further ticks after the close.
                                        responseDisposable.clear()
                                        input.close()
                                        output.close()
                                        socket.close()
                                    }
                                    countSend++
                                }, {
                                    responseDisposable.clear()
                                    input.close()
                                    output.close()
                                    socket.close()
                                }).track(responseDisposable)
                        }
                    }

                })

            } catch (throwable: Throwable) {
                Timber.e(throwable)
                socket.close()
            }
        }

        /**
         * Sends the stored driver package once and then clears it. A blank value is neither sent
         * nor cleared. After that it sends and clears driverState's response; that part is not
         * done under the lock.
         */
        fun sendPackageDriverIfNeeded(output: PrintWriter) {
            synchronized(this@TCPAliveService) {
                driverPackage?.also {
                    if (!it.isBlank()) {
                        Timber.e("XXXX-sendPackageDriverIfNeeded-" + it)
                        output.println(it)
                        driverPackage = null
                    }
                }
            }
            viewModel.driverState?.response()?.also {
                Timber.e("XXXX-sendPackageStateDriverIfNeeded-" + it)
                output.println(it)
                viewModel.driverState = null
            }

        }

    }

    /**
     * Written by the pSSendDriver subscriber and read and cleared by EchoServer threads, always
     * while holding the service instance's lock.
     */
    var driverPackage: String? = null
    //endregion

    //region KeepAlive

    private fun keepServerConnect() {
        Timber.d("keepServerConnect -- isClose ${serverSocket?.isClosed}")
        // When the socket is already open the tick returns at once, so only a tick that finds it
        // closed opens a new one.
        if (serverSocket != null && !serverSocket!!.isClosed) return
        closeServer()
        try {
            // If the port is already bound this throws, the error is logged, and the next tick
            // tries again.
            serverSocket = ServerSocket(PORT)
            var shouldDestroy = false
            // isShouldEnd is checked only after an accept returns, so the loop ends on the next
            // connection or when the socket is closed under it.
            while (!shouldDestroy) {
                Timber.d("keepServerConnect opening")
                EchoServer(serverSocket!!.accept()).start()
                if (isShouldEnd()) {
                    shouldDestroy = true
                    Timber.d("keepServerConnect should be end  connect")

                }
            }
        } catch (throwable: Throwable) {
            Timber.e(throwable)
        }
        // Nulling the socket here lets the next timer tick reopen it.
        closeServer()
    }

    private fun isShouldEnd(): Boolean {
        // Reads the isRunning flag in TCPBaseAliveService's companion, not the private isRunning
        // declared in this class.
        return !TCPBaseAliveService.isRunning
    }

    private fun closeServer() {
        Timber.e("Close server")
        // Safe when the socket is already null; nulling it makes keepServerConnect open a new one.
        this.serverSocket?.close()
        this.serverSocket = null
    }
//endregion

    //region reboot device

    private fun setAlarmRebootDevice() {
        // setPackage limits delivery of the REBOOT_DEVICE broadcast to receivers in this app.
        val notifyIntent = Intent(RebootScheduler.REBOOT_DEVICE).setPackage(packageName)
        val notifyPendingIntent =
            PendingIntent.getBroadcast(this, 0, notifyIntent, 0)
        val mng = this.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        FileUtils.writeToSDFileWithDeviceLog(arrayListOf("TCPAliveService", "setAlarmRebootDevice"))

        // The first trigger is 60 000 ms after the time atEndOfDay returns for now, and then it
        // repeats every INTERVAL_DAY. The PendingIntent is equal each time, so calling this on
        // every onCreate replaces the existing alarm rather than adding another.
        mng.setRepeating(
            AlarmManager.RTC_WAKEUP,
            Date().atEndOfDay().time + (1 * 60 * 1000),
            AlarmManager.INTERVAL_DAY,
            notifyPendingIntent
        )


    }
//endregion

}
