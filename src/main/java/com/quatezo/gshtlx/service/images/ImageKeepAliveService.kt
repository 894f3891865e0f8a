package com.quatezo.gshtlx.service.images

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.location.Geocoder
import android.os.Binder
import android.os.IBinder
import android.util.Log

import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.google.android.gms.maps.model.LatLng
import com.quatezo.gshtlx.App
import com.quatezo.gshtlx.commons.model.AppVersion
import com.quatezo.gshtlx.commons.model.InstallApk
import com.quatezo.gshtlx.commons.model.InstallApkFomRemote
import com.quatezo.gshtlx.service.common.MyWakeLock.wakeIfNeeded
import com.quatezo.gshtlx.service.images.KeepAliceViewModel.Companion.logImageStatus
import com.quatezo.gshtlx.service.images.manager.CleanManager
import com.quatezo.gshtlx.service.images.model.ServiceTimeCreated
import com.quatezo.gshtlx.service.received.RestarterBroadcastReceiver
import com.quatezo.gshtlx.utils.CommonsUtils.isRunBackground
import com.quatezo.gshtlx.utils.FileUtils
import com.quatezo.gshtlx.utils.FileUtils.deleteAllFileInLockFolder
import com.quatezo.gshtlx.utils.FileUtils.deleteAllOutdatedFileInCaptureFolder
import com.quatezo.gshtlx.utils.FileUtils.isFileLessThanExpected
import com.quatezo.gshtlx.utils.FileUtils.rootFolder
import com.quatezo.gshtlx.utils.FileUtils.toFileInDat
import com.quatezo.gshtlx.utils.FileUtils.writeToSDFileWithCrashLog
import com.quatezo.gshtlx.utils.FileUtils.writeToSDFileWithImage
import com.quatezo.gshtlx.utils.NotificationUtils
import com.quatezo.gshtlx.utils.camera.API
import com.quatezo.gshtlx.utils.extension.track
import com.quatezo.gshtlx.utils.extension.uiNetworkScheduler

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.Locale
import java.util.concurrent.TimeUnit

import org.json.JSONObject
import org.json.JSONTokener

import timber.log.Timber

class ImageKeepAliveService : BaseAliveService() {


    lateinit var mApi: API
    private var intervalCapture: Long = TIME_INTERVAL

    private val binder = LocationServiceBinder()
    private var isStarted = false
    lateinit var viewModel: KeepAliceViewModel
    private var isDownloading = false
    private var isInstallingAPK = false
    private var hasRemovedCaptureFolder = false
    private var appVersion: AppVersion? = null
    lateinit var geocoder: Geocoder

    private val carGotoSleepModeReceived = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (IntentActions.CAR_GO_TO_SLEEP == intent.action) {
                initTimeIntervalTakePhoto()
            }
        }
    }

    private val carWakeUpReceived = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.car.wakeup" == intent.action) {
                Timber.d("XXXX-InstallAPK-call checkForUpdate from carWakeUpReceived")

                checkForUpdateApp(true)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        Timber.d("onCreate - called")
        mApi = API(this)
        geocoder = Geocoder(this, Locale.US)
        createTime = ServiceTimeCreated()
        viewModel = KeepAliceViewModel(this, geocoder)
        isServiceAlive = true
        sharedPref = getSharedPreferences(packageName + "-cache-date", Context.MODE_PRIVATE)
        NotificationUtils.closeNotification(this, NotificationUtils.ID_SERVICE_DESTROY)

        NotificationUtils.notificationWithForeGround(this)
        registerBroadcast()
        updateTimeInterval()
        observeViewModel()
        initTimeIntervalCheckForUpdate()
        cleanFiles()
        Timber.d("XXXX-InstallAPK-call checkForUpdate from onCreate service")

        checkForUpdateApp(true)
        checkForUpdateConfig()
    }

    private fun setIntervalCapture(value: Long) {
        intervalCapture = value
        currentTakePhotoIntervalTime = value
    }

    private fun setStarted(started: Boolean) {
        Timber.i("setStarted called with value: $started")
        isStarted = started
    }

    private fun updateTimeInterval() {
        val skipTime = App.shared.vcsTracking.imageConfig?.let {
            if (it.isValid)
                it.skipTime
            else null
        } ?: if (viewModel.currentLocalIntervalTime >= 0) viewModel.currentLocalIntervalTime else null

        val intervalCapture = skipTime?.toLong() ?: TIME_INTERVAL
        setIntervalCapture(intervalCapture)
    }

    private fun isTimeIntervalNotUpdated(): Boolean {
        val imageConfig = App.shared.vcsTracking.imageConfig
        return imageConfig != null && imageConfig.isValid && imageConfig.skipTime != intervalCapture.toInt()
    }

    private fun cleanFiles() {
        try {
            CleanManager().clean()
        } catch (e: Throwable) {
            Timber.e(e)
        }
        deleteAllFileInLockFolder()
        deleteAllOutdatedFileInCaptureFolder()
    }

    private fun checkForUpdateConfig() {
        Observable.interval(10, TimeUnit.MINUTES)
                .startWith(0L)
                .subscribe({
                    viewModel.fetchImageConfig()
                }, { })
                .track(cDisposableLifecycle)
    }

    private fun registerBroadcast() {
        try {
            val filterCarGotoSleep = IntentFilter(IntentActions.CAR_GO_TO_SLEEP)
            registerReceiver(carGotoSleepModeReceived, filterCarGotoSleep)

            val filterCarWakeUp= IntentFilter("com.car.wakeup")
            registerReceiver(carWakeUpReceived, filterCarWakeUp)
        } catch (e: Exception) {
            Timber.e("Exception occurred while trying to register the receiver $e")
        }
    }

    override fun onDestroy() {
        Timber.e("Service destroyed (started=$isStarted)")

        if (isStarted) stop()
        mServiceLooper!!.quit()
        viewModel.onDeInit()
        cDisposableSchedulerSendData.clear()
        cDisposableSchedulerReconnect.clear()
        NotificationUtils.showNotificationServiceDestroy(this)
        cDisposableLifecycle.clear()
        isServiceAlive = false
        try {
            unregisterReceiver(carGotoSleepModeReceived)
            unregisterReceiver(carWakeUpReceived)
        } catch (e: Exception) {
            Timber.e("Exception occurred while trying to unregister the receiver.$e")
        }

        super.onDestroy()
        forceWakeupService()
    }

    override fun handleCrashedService() {
        Timber.i("handleCrashedService called.")
        if (isStarted) {
            stopKeepAlives()
            start()
        }
    }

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
        return Service.START_STICKY
    }

    override fun onHandleIntent(intent: Intent?) {
        when (intent?.action) {
            IntentActions.IMAGE_SERVICE_START -> {
                start()
                return
            }
            IntentActions.IMAGE_SERVICE_RECONNECT -> return
            IntentActions.IMAGE_SERVICE_STOP -> {
                stop()
                stopSelf()
                return
            }
        }
        // Any other or missing action starts the service
        start()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    @Synchronized
    private fun start() {
        Timber.d("start - called")
        if (isStarted) {
            Timber.w("Attempt to start connection that is already active")
            setStarted(true)
            return
        }
        setStarted(true)
        initTimeIntervalTakePhoto()
    }


    private fun initTimeIntervalTakePhoto() {
        Timber.d("XXXX-initTimeIntervalTakePhoto-second = $intervalCapture")
        cDisposableSchedulerSendData.clear()
        if (intervalCapture <= 0) {
            Timber.d("XXXX-initTimeIntervalTakePhoto-do not interval take photo cause intervalCapture($intervalCapture) <= 0")
            writeToSDFileWithCrashLog("ImageKeepAliveService:initTimeIntervalTakePhoto-do not interval take photo cause intervalCapture($intervalCapture) <= 0")
            return
        }
        Observable.interval(intervalCapture, TimeUnit.SECONDS)
                .startWith(0L)
                .subscribe({

                    if (isTimeIntervalNotUpdated()) {
                        updateTimeInterval()
                        initTimeIntervalTakePhoto()
                        return@subscribe
                    }
                    Timber.d("interval - called $it")
                    performTakePhotoIfNeeded()
                    if (it != 0L && it % 2 == 0L) viewModel.getAndReSyncImage()
                    checkRebootIfNeed()
                }, {
                    Timber.e(it)
                }
                )
                .track(cDisposableSchedulerSendData)
    }

    private fun performTakePhotoIfNeeded() {
        if (App.shared.vcsTracking.isDisableTakeImage) return
        if (!API.isAccOn(this@ImageKeepAliveService) && App.shared.vcsTracking.shouldNotTakePhotoWhenAccOff()) {
            writeToSDFileWithImage("CANCEL_CAPTURE_CAUSE_ACC_IS_OFF", System.currentTimeMillis(), 0)
            return
        }
        wakeIfNeeded(this@ImageKeepAliveService, 45L)
        takePhoto()
    }
    private fun checkRebootIfNeed() {
        if (viewModel.shouldClearSdCard()) {
            deleteAllFileInLockFolder()
            if (!hasRemovedCaptureFolder) {
                hasRemovedCaptureFolder = true
                deleteAllOutdatedFileInCaptureFolder()
            }
        }

        if (viewModel.shouldRebootDevice()) {
            viewModel.resetCountTakePhoto()
            mApi.rebootSystem()
        }
    }

    private fun initTimeIntervalCheckForUpdate() {
        Observable.interval(100, TimeUnit.MINUTES)
                .subscribe({
                    Timber.d("XXXX-InstallAPK-call checkForUpdate from  interval time")
                    checkForUpdateApp(false)
                }, {
                    it.printStackTrace()
                })
                .track(cDisposableLifecycle)
    }

    @Synchronized
    private fun stop() {
        setStarted(false)
        cancelReconnect()
    }

    private fun stopKeepAlives() {
        val i = Intent().apply { action = IntentActions.IMAGE_SERVICE_PING_SERVER }
        val pIntent = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT)
        mAlarmManager.cancel(pIntent)
    }

    private fun forceWakeupService() {
        val intent = Intent(this, ImageKeepAliveService::class.java)
        val pendingIntent = PendingIntent.getService(this, 0, intent, 0)
        val alarmService = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmService.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 60 * 1000L, pendingIntent)
        sendBroadcast(Intent(this, RestarterBroadcastReceiver::class.java))
    }

    private fun cancelReconnect() {
        val i = Intent().apply { action = IntentActions.IMAGE_SERVICE_RECONNECT }
        val pIntent = PendingIntent.getService(this@ImageKeepAliveService, 0, i, PendingIntent.FLAG_UPDATE_CURRENT)
        mAlarmManager.cancel(pIntent)
    }

    private fun checkForUpdateApp(withDelay: Boolean) {
        if (!API.isAccOn(this)) {
            Timber.e("XXXX-InstallAPK- acc is off -> cancel update")
            return
        }
        Observable.just(true).delay(if (withDelay) 35L else 0L, TimeUnit.SECONDS)
                .subscribe({
                    if (!API.isAccOn(this)) {
                        Timber.e("XXXX-InstallAPK- acc is off -> cancel update2")
                        return@subscribe
                    }
                    viewModel.checkForUpdate()
                }, {
                    Timber.e(it)
                })
                .track(cDisposableLifecycle)
    }

    private fun isNetworkAvailable(): Boolean {
        val activeNetworkInfo = mConnMan!!.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }


    private fun takePhoto() {
        writeToSDFileWithImage("REQUEST_CAPTURE", System.currentTimeMillis(), 0)

        viewModel.increaseCountTakePhoto()
        mApi.takePicture(0, object : API.TakeCallback {
            override fun onTakeProgress(progressPrecentage: Int) {
                Timber.d("XXX-taking image: $progressPrecentage%")
            }

            override fun onTakeResult(jsonString: String) {
                Timber.d("XXXX--take image result: $jsonString")
                try {
                    val tokener = JSONTokener(jsonString)
                    val joResult = JSONObject(tokener)
                    // lat/lng come in millionths of a degree
                    if (joResult.has("imgurl")) {
                        if (joResult.getString("imgurl").isNotEmpty()) {
                            val imageUrl = joResult.getString("imgurl")
                            val timeTake = joResult.getLong("time")
                            val position = LatLng(joResult.getDouble("lat") / 1.0E6, joResult.getDouble("lng") / 1.0E6)
                            Timber.d("XXXX--take image imageurl: $imageUrl")
                            viewModel.uploadImage(imageUrl, position, timeTake, 1)
                            writeToSDFileWithImage("TAKE_PHOTO_SUCCESS1", System.currentTimeMillis(), timeTake, imageUrl)
                            logImageStatus.increaseTakePhotoSuccessCount()
                        }
                    }
                    if (joResult.has("imgurlrear")) {
                        if (joResult.getString("imgurlrear").isNotEmpty()) {
                            val imageUrl = joResult.getString("imgurlrear")
                            Timber.d("XXXX--take image imgurlrear: $imageUrl")
                            val timeTake = joResult.getLong("time")
                            val position = LatLng(joResult.getDouble("lat") / 1.0E6, joResult.getDouble("lng") / 1.0E6)
                            viewModel.uploadImage(imageUrl, position, timeTake + 1, 2)
                            writeToSDFileWithImage("TAKE_PHOTO_SUCCESS2", System.currentTimeMillis(), timeTake, imageUrl)
                            logImageStatus.increaseTakePhotoSuccessCount()
                        }
                    }

                    if (joResult.has("imgurlleft")) {
                        if (joResult.getString("imgurlleft").isNotEmpty()) {
                            val imageUrl = joResult.getString("imgurlleft")
                            Timber.d("XXXX--take image imgurlleft: $imageUrl")
                            val timeTake = joResult.getLong("time")
                            val position = LatLng(joResult.getDouble("lat") / 1.0E6, joResult.getDouble("lng") / 1.0E6)
                            viewModel.uploadImage(imageUrl, position, timeTake + 2, 3)
                            writeToSDFileWithImage("TAKE_PHOTO_SUCCESS3", System.currentTimeMillis(), timeTake, imageUrl)
                            logImageStatus.increaseTakePhotoSuccessCount()
                        }
                    }

                    if (joResult.has("imgurlright")) {
                        if (joResult.getString("imgurlright").isNotEmpty()) {
                            val imageUrl = joResult.getString("imgurlright")
                            Timber.d("XXXX--take image imgurlright: $imageUrl")
                            val timeTake = joResult.getLong("time")
                            val position = LatLng(joResult.getDouble("lat") / 1.0E6, joResult.getDouble("lng") / 1.0E6)
                            viewModel.uploadImage(imageUrl, position, timeTake + 3, 4)
                            writeToSDFileWithImage("TAKE_PHOTO_SUCCESS4", System.currentTimeMillis(), timeTake, imageUrl)
                            logImageStatus.increaseTakePhotoSuccessCount()
                        }
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                    logImageStatus.updateLastErrorCodeTakePhoto("01")
                }
            }
        })
    }

    private fun startDownloadAndInstallCamApp(app: AppVersion) {
        appVersion = app
        val url = app.url
        val file = app.fileName.toFileInDat()
        val fileName = app.fileName
        if (file.exists()) {
            installCamAppIfNeeded()
        } else {
            executeDownload(url, fileName) { code ->
                if (code == 0) {
                    installCamAppIfNeeded()
                } else if (code == 1) {
                    appVersion = null
                }
            }
        }
    }

    private fun executeDownload(url: String, fileName: String, callBack: (Int) -> Unit) {
        if (isDownloading) {
            Timber.e("XXXX-InstallAPK-Cannot download cause other task download in-process")
            callBack.invoke(2)
            return
        }
        Timber.e("XXXX-InstallAPK-startDownload")
        isDownloading = true
        wakeIfNeeded(this, 2 * 60L, true)
        PRDownloader.download(url, rootFolder, fileName).build()
                .setOnStartOrResumeListener { }
                .setOnPauseListener { }
                .setOnCancelListener { }
                .setOnProgressListener { }
                .start(object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        isDownloading = false
                        callBack.invoke(0)
                    }

                    override fun onError(error: com.downloader.Error?) {
                        isDownloading = false
                        Timber.e("XXXX-InstallAPK-Download error $error")
                        callBack.invoke(1)
                    }
                })
    }

    private fun installCamAppIfNeeded() {
        if (appVersion?.isOutOfDate() == true) {
            executeInstallApp(InstallApk.getCamApk(appVersion!!.fileName))
        }
    }

    private fun executeInstallApp(apkInfo: InstallApk) {
        val apkFile = apkInfo.fileApkName.toFileInDat()
        if (!apkFile.exists()) return
        if (apkFile.isFileLessThanExpected(apkInfo.minSizeApk)) {
            Timber.e("XXXX-InstallAPK-deleteAPK file cause file apk size less than ${apkInfo.minSizeApk}MB")
            apkFile.delete()
            return
        }
        if (isInstallingAPK) {
            Timber.e("XXXX-InstallAPK-finish because APK installing")
            return
        }
        val installApkPath = apkFile.absolutePath
        Timber.e("XXXX-InstallAPK-installApkPath = $installApkPath")
        isInstallingAPK = true
        wakeIfNeeded(this, 60, true)
        mApi.installApk(installApkPath, apkInfo.packageName, apkInfo.className ?: "")

        Observable.just(true).delay(10, TimeUnit.SECONDS)
                .uiNetworkScheduler()
                .subscribe({
                    isInstallingAPK = false
                }, {
                    isInstallingAPK = false
                    Timber.e(it)
                }).track(cDisposableLifecycle)
    }


    private fun handleDownloadAndInstallApp(installApk: InstallApkFomRemote) {
        val file = FileUtils.DEFAULT_APK_NAME.toFileInDat()
        if (file.exists()) {
            FileUtils.deleteFile(file.absolutePath)

        }
        executeDownload(installApk.url, FileUtils.DEFAULT_APK_NAME) { code ->
            if (code == 0) {
                executeInstallApp(InstallApk(FileUtils.DEFAULT_APK_NAME, installApk.packageName, installApk.className, 0))
            }
        }
    }


    private fun observeViewModel() {
        viewModel.downloadAppCD
                .uiNetworkScheduler()
                .subscribe({
                    startDownloadAndInstallCamApp(it)
                }, {
                    Timber.e(it)
                })
                .track(cDisposableLifecycle)

        viewModel.loadConfigTakePhotoSuccessCD.uiNetworkScheduler()
                .subscribe({
                    if (isTimeIntervalNotUpdated()) {
                        updateTimeInterval()
                        initTimeIntervalTakePhoto()
                    }
                }, {
                    Timber.e(it)
                }).track(cDisposableLifecycle)

        psDownloadAndInstallAPK.uiNetworkScheduler()
                .subscribe({
                    handleDownloadAndInstallApp(it)
                }, {
                    Timber.e(it)
                }).track(cDisposableLifecycle)
    }

    inner class LocationServiceBinder : Binder() {
        val service: ImageKeepAliveService
            get() = this@ImageKeepAliveService
    }


    companion object {
        var createTime: ServiceTimeCreated? = null

        private var isServiceAlive = false
        var currentTakePhotoIntervalTime: Long = TIME_INTERVAL

        val psDownloadAndInstallAPK = PublishSubject.create<InstallApkFomRemote>()

        fun actionStart(context: Context) {
            Log.e("ImageService", "XXX-actionStart-" + isServiceAlive)
            if (isServiceAlive) return
            isRunBackground.run {
                if (this) {
                    actionStartBackground(context)
                } else {
                    actionStartForeground(context, null)
                }
            }
        }

        private fun actionStartBackground(context: Context) {
            try {
                context.startService(Intent(context, ImageKeepAliveService::class.java))
            } catch (e: Exception) {
                Timber.e(e)
            }
        }

        private fun actionStartForeground(context: Context, mConnection: ServiceConnection?) {
            Intent(context, ImageKeepAliveService::class.java).apply {
                action = IntentActions.IMAGE_SERVICE_START
                context.startForegroundService(this)
                mConnection?.run {
                    context.bindService(this@apply, this, Context.BIND_AUTO_CREATE)
                }
            }
        }

        fun startFromReceiver(context: Context) {
            Log.e("ImageService", "XXX-startFromReceiver-" + isServiceAlive)
            if (isServiceAlive) return
            actionStart(context)
        }
    }
}
