package com.quatezo.gshtlx.service.images

import android.content.Context
import android.location.Geocoder

import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.quatezo.gshtlx.App
import com.quatezo.gshtlx.commons.model.AppVersion
import com.quatezo.gshtlx.commons.model.CameraTakePhotoConfig
import com.quatezo.gshtlx.data.DataSource
import com.quatezo.gshtlx.data.local.LocalRepository
import com.quatezo.gshtlx.data.local.model.ImageEntity
import com.quatezo.gshtlx.data.local.model.isValidData
import com.quatezo.gshtlx.data.remote.dto.CarInfoResponse
import com.quatezo.gshtlx.data.remote.dto.UploadImageRp
import com.quatezo.gshtlx.data.remote.request.CheckImageExistRequest
import com.quatezo.gshtlx.service.images.model.DebugImageStatus
import com.quatezo.gshtlx.ui.component.login.LoginModel
import com.quatezo.gshtlx.ui.component.main.MainModel
import com.quatezo.gshtlx.utils.FileUtils.writeToSDFileWithImage
import com.quatezo.gshtlx.utils.SystemUtils
import com.quatezo.gshtlx.utils.extension.backGroundScheduler
import com.quatezo.gshtlx.utils.extension.getAddress
import com.quatezo.gshtlx.utils.extension.getIMEI
import com.quatezo.gshtlx.utils.extension.track
import com.quatezo.gshtlx.utils.extension.uiNetworkScheduler

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import timber.log.Timber

class KeepAliceViewModel(private val context: Context, private val geocoder: Geocoder) {

    companion object {
        val logImageStatus = DebugImageStatus()
        // Capture requests in a row without a photo before the SD card is cleared / the device rebooted
        private const val MAX_REQUEST_WITHOUT_PHOTO_TO_CLEAR_SD_CARD = 5
        private const val MAX_REQUEST_WITHOUT_PHOTO_TO_REBOOT = 10
        private const val KEY_SKIP_TIME = "image_skip_time"
    }

    private val cDisposableLifecycle = CompositeDisposable()
    private val gson = Gson()
    private val prefs = context.getSharedPreferences(context.packageName + "-image-config", Context.MODE_PRIVATE)
    private var countTakePhoto = 0
    private var lastTakePhotoSuccessCount = 0
    @Volatile
    private var isReSyncing = false

    val downloadAppCD = PublishSubject.create<AppVersion>()
    val loadConfigTakePhotoSuccessCD = PublishSubject.create<Unit>()

    /**
     * The capture interval of the last image config fetched, kept across restarts; -1 when none.
     */
    var currentLocalIntervalTime: Int
        get() = prefs.getInt(KEY_SKIP_TIME, -1)
        private set(value) = prefs.edit().putInt(KEY_SKIP_TIME, value).apply()

    private val dataSource: DataSource
        get() = App.shared.dataSource

    private val localRepository: LocalRepository
        get() = App.shared.localRepository

    private val imei: String
        get() = context.getIMEI() ?: ""

    /**
     * Reads the rule of this device (GetRuleIDByImei2 on the API host, or the cam-image option
     * before the API host is known) into vcsTracking.imageConfig.
     */
    fun fetchImageConfig() {
        val source = if (App.shared.vcsTracking.baseUrl.isNullOrEmpty())
            dataSource.getOption(LoginModel.Option(LoginModel.Option.CAM_CONFIG.code, imei))
        else dataSource.getImageConfig(imei)
        source.map { gson.fromJson(it, CameraTakePhotoConfig::class.java) }
                .uiNetworkScheduler()
                .subscribe({ config ->
                    if (!config.isValid) return@subscribe
                    App.shared.vcsTracking.imageConfig = config.toImageConfig()
                    currentLocalIntervalTime = config.getSkipTime()
                    if (config.carID != null && config.carPlate != null) {
                        App.shared.vcsTracking.carInfo = CarInfoResponse(config.carID, config.carPlate, config.carLicenseNo)
                    }
                    loadConfigTakePhotoSuccessCD.onNext(Unit)
                }, Timber::e)
                .track(cDisposableLifecycle)
    }

    /**
     * Emits on downloadAppCD when the latest-version option names a newer app.
     */
    fun checkForUpdate() {
        dataSource.getOption(LoginModel.Option(LoginModel.Option.GET_LATEST_VERSION.code, imei))
                .map { gson.fromJson(it, AppVersion::class.java) }
                .filter { it.isValid && it.isOutOfDate() }
                .uiNetworkScheduler()
                .subscribe({
                    Timber.d("XXXX-InstallAPK-new version ${it.latestVersion}")
                    downloadAppCD.onNext(it)
                }, Timber::e)
                .track(cDisposableLifecycle)
    }

    /**
     * time is in seconds. A failed upload is kept in the database and sent again by
     * getAndReSyncImage; an image whose file is gone is dropped.
     */
    fun uploadImage(path: String, latLng: LatLng, time: Long, channel: Int) {
        val entity = ImageEntity("${time}_$channel", latLng.latitude, latLng.longitude, channel, time, path,
                SystemUtils.isWatermarkEnable())
        upload(entity)
                .backGroundScheduler()
                .subscribe({
                    logImageStatus.increaseUploadPhotoSuccessCount()
                    writeToSDFileWithImage("UPLOAD_SUCCESS$channel", System.currentTimeMillis(), time, path)
                }, {
                    Timber.e(it)
                    if (it is ImageNotFound) {
                        logImageStatus.updateLastErrorCodeUploadPhoto("02")
                        writeToSDFileWithImage("UPLOAD_IMAGE_NOT_FOUND$channel", System.currentTimeMillis(), time, path)
                    } else {
                        logImageStatus.updateLastErrorCodeUploadPhoto("01")
                        writeToSDFileWithImage("UPLOAD_FAIL$channel", System.currentTimeMillis(), time, path)
                        localRepository.dbHelper.insertImageEntity(entity)
                                .backGroundScheduler()
                                .subscribe({}, Timber::e)
                                .track(cDisposableLifecycle)
                    }
                })
                .track(cDisposableLifecycle)
    }

    /**
     * Sends the queued images one by one; those the server already has, that are too old or whose
     * file is gone are removed from the queue.
     */
    fun getAndReSyncImage() {
        if (isReSyncing) return
        isReSyncing = true
        localRepository.dbHelper.getImagesEntity()
                .flatMapIterable { it.filterNotNull() }
                .concatMap { reSyncImage(it) }
                .doFinally { isReSyncing = false }
                .backGroundScheduler()
                .subscribe({}, Timber::e)
                .track(cDisposableLifecycle)
    }

    private fun reSyncImage(entity: ImageEntity): Observable<Boolean> {
        val remove = Observable.defer { localRepository.dbHelper.removeImageEntity(entity) }
        if (!entity.isValidData()) return remove
        return Observable.defer {
            val carID = App.shared.vcsTracking.carInfo?.carID ?: ""
            dataSource.checkImageExist(CheckImageExistRequest(carID, entity.timeStamp.toString(), entity.channel.toString()))
        }.flatMap { exist ->
            if (exist) Observable.just(true)
            else upload(entity).map { logImageStatus.increaseReUploadPhotoSuccessCount(); true }
        }.flatMap {
            writeToSDFileWithImage("REUPLOAD_SUCCESS${entity.channel}", System.currentTimeMillis(), entity.timeStamp ?: 0, entity.filePath)
            remove
        }.onErrorResumeNext { e: Throwable ->
            Timber.e(e)
            if (e is ImageNotFound) remove else Observable.just(false)
        }
    }

    private fun upload(entity: ImageEntity): Observable<UploadImageRp> =
            geocoder.getAddress(LatLng(entity.lat ?: 0.0, entity.lng ?: 0.0)).flatMap { address ->
                val carInfo = App.shared.vcsTracking.carInfo
                dataSource.uploadImage(MainModel.ImageRequest(
                        imei = imei,
                        time = entity.timeStamp.toString(),
                        channel = entity.channel.toString(),
                        path = entity.filePath ?: "",
                        lat = entity.lat.toString(),
                        lng = entity.lng.toString(),
                        address = address,
                        type = App.shared.vcsTracking.imageConfig?.type ?: "",
                        carID = carInfo?.carID ?: "",
                        carPlate = carInfo?.carPlate ?: "",
                        isWritedText = entity.hasWriteText ?: false
                ))
            }

    fun increaseCountTakePhoto() {
        logImageStatus.increaseRequestCount()
        countTakePhoto = countRequestWithoutPhoto() + 1
    }

    fun resetCountTakePhoto() {
        countTakePhoto = 0
    }

    fun shouldClearSdCard() = countRequestWithoutPhoto() >= MAX_REQUEST_WITHOUT_PHOTO_TO_CLEAR_SD_CARD

    fun shouldRebootDevice() = countRequestWithoutPhoto() >= MAX_REQUEST_WITHOUT_PHOTO_TO_REBOOT

    // Capture requests since the last one that gave a photo
    private fun countRequestWithoutPhoto(): Int {
        val success = logImageStatus.takePhotoSuccessCount
        if (success != lastTakePhotoSuccessCount) {
            lastTakePhotoSuccessCount = success
            countTakePhoto = 0
        }
        return countTakePhoto
    }

    fun onDeInit() {
        cDisposableLifecycle.clear()
    }
}
