package com.quatezo.gshtlx.images

import android.Manifest
import android.location.Geocoder
import android.os.Looper.getMainLooper
import android.provider.Settings
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.quatezo.gshtlx.App
import com.quatezo.gshtlx.commons.model.ImageConfig
import com.quatezo.gshtlx.data.remote.dto.CarInfoResponse
import com.quatezo.gshtlx.service.images.ImageKeepAliveService
import com.quatezo.gshtlx.service.images.KeepAliceViewModel
import com.quatezo.gshtlx.service.images.manager.CleanManager
import com.quatezo.gshtlx.ui.component.main.startMyService
import com.quatezo.gshtlx.utils.FileUtils
import com.quatezo.gshtlx.utils.FileUtils.toFileInDat
import com.quatezo.gshtlx.utils.camera.API
import com.sun.net.httpserver.HttpServer
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.io.File
import java.net.InetSocketAddress
import java.util.Date
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ImageJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 10)
    private val base get() = "http://api-host.example:${server.address.port}/api/"
    private val requests = LinkedBlockingQueue<Pair<String, ByteArray>>()
    @Volatile private var skipTime = 300
    @Volatile private var noPhotoAccOff = false
    @Volatile private var uploadStatus = 200
    private var service: ServiceController<ImageKeepAliveService>? = null

    @Before
    fun setUp() {
        server.createContext("/") { ex ->
            val uri = ex.requestURI.toString()
            requests.add(ex.requestMethod + " " + uri to ex.requestBody.readBytes())
            val (status, body) = when {
                uri.contains("GetRuleIDByImei2") -> 200 to Gson().toJson(Gson().toJson(mapOf("Url" to base,
                    "RuleID" to skipTime, "NoneTakePhotoAccOff" to noPhotoAccOff, "Type" to 1, "CarID" to "1001",
                    "CarPlate" to "51A-123.45", "CarLicenseNo" to "GSHT-0001")))
                uri.contains("UploadImage") -> uploadStatus to """{"Status":"OK","Message":"","Type":"1"}"""
                uri.contains("CheckExistImage") -> 200 to "false"
                else -> 404 to "{}"
            }
            ex.sendResponseHeaders(status, body.length.toLong())
            ex.responseBody.use { it.write(body.toByteArray()) }
        }
        server.start()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "356938035643809ab")
        // what the login keeps in vcsTracking
        App.shared.vcsTracking.baseUrl = base
        App.shared.vcsTracking.carInfo = CarInfoResponse("1001", "51A-123.45", "GSHT-0001")
        API.accOn = true
    }

    @After
    fun tearDown() {
        service?.destroy()
        server.stop(0)
    }

    private fun startAsTheAppDoes() {
        App.shared.vcsTracking.imageConfig = ImageConfig(base, skipTime, "1", noPhotoAccOff)
        startMyService(app)
        val intent = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == ImageKeepAliveService::class.java.name }
        service = Robolectric.buildService(ImageKeepAliveService::class.java, intent).create().startCommand(0, 1)
    }

    private fun waitFor(seconds: Int = 10, ok: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle()
            if (ok()) return true
            Thread.sleep(50)
        }
        return false
    }

    private fun request(route: String) = generateSequence { requests.poll(10, TimeUnit.SECONDS) }
        .first { it.first.contains(route) }

    private fun imageLog() = FileUtils.getFileCsvByTime(FileUtils.IMAGE_LOG, System.currentTimeMillis())
        .let { if (it.exists()) it.readText() else "" }

    private fun queued() = App.shared.localRepository.dbHelper.getImagesEntity()
        .subscribeOn(Schedulers.io()).blockingFirst()

    @Test
    fun tickUploadsThePictureWithItsFields() {
        val uploaded = KeepAliceViewModel.logImageStatus.uploadPhotoSuccessCount
        startAsTheAppDoes()
        request("Cams/GetRuleIDByImei2?imei=356938035643809")
        val (line, body) = request("Cams/UploadImage")
        val time = Regex("TimeStamp=(\\d+)").find(line)!!.groupValues[1]
        for (field in listOf("CarID=1001", "Imei=356938035643809", "ImageChanel=1", "Type=1", "CarPlate=51A-123.45", "Lat=", "Lng="))
            assertTrue("$field in $line", line.contains(field))
        assertTrue(String(body, Charsets.ISO_8859_1).contains("filename=\"${time}_1.jpg\""))
        assertTrue(API.commands.contains("takePicture 0"))
        assertTrue(waitFor { KeepAliceViewModel.logImageStatus.uploadPhotoSuccessCount == uploaded + 1 })
        assertTrue(imageLog().contains("UPLOAD_SUCCESS1,"))
    }

    @Test
    fun captureSkippedWithAccOffWhenConfiguredAndDisabledAtSkipTimeZero() {
        API.accOn = false
        noPhotoAccOff = true
        startAsTheAppDoes()
        assertTrue(waitFor { imageLog().contains("CANCEL_CAPTURE_CAUSE_ACC_IS_OFF") })
        service!!.destroy()
        API.accOn = true
        skipTime = 0
        startAsTheAppDoes()
        val crashLog = FileUtils.getFileCsvByTime(FileUtils.CRASH_LOG, System.currentTimeMillis())
        assertTrue(waitFor { crashLog.exists() && crashLog.readText().contains("intervalCapture(0)") })
        assertFalse(imageLog().contains("REQUEST_CAPTURE"))
    }

    @Test
    fun failedUploadIsQueuedAndSentAgainWhileAMissingFileIsDropped() {
        val viewModel = KeepAliceViewModel(app, Geocoder(app))
        App.shared.vcsTracking.imageConfig = ImageConfig(base, 300, "1")
        val photo = "77_1.jpg".toFileInDat().apply { parentFile!!.mkdirs(); writeBytes(ByteArray(10) { 1 }) }
        val time = System.currentTimeMillis() / 1000
        uploadStatus = 500
        viewModel.uploadImage(File(photo.parent, "gone.jpg").path, LatLng(10.0, 106.0), time, 2)
        viewModel.uploadImage(photo.path, LatLng(10.0, 106.0), time, 1)
        request("Cams/UploadImage")
        assertTrue(waitFor { queued().size == 1 })
        assertEquals("${time}_1", queued()[0]!!.uid)
        uploadStatus = 200
        viewModel.getAndReSyncImage()
        assertTrue(request("Cams/CheckExistImage").first.let { it.contains("TimeStamp=$time") && it.contains("ImageChanel=1") })
        assertTrue(request("Cams/UploadImage").first.contains("ImageChanel=1"))
        assertTrue(waitFor { queued().isEmpty() })
        assertTrue(imageLog().contains("UPLOAD_IMAGE_NOT_FOUND2"))
    }

    @Test
    fun updateIsOfferedOnlyForAVersionNewerPartByPart() {
        val versions = LinkedBlockingQueue(listOf("1.5.1", "1.4.10", "1.6"))
        val options = HttpServer.create(InetSocketAddress("127.0.0.1", 90), 0).apply {
            createContext("/api/Users/GetOption") { ex ->
                val body = Gson().toJson(Gson().toJson(mapOf("latestVersion" to versions.poll(), "forceUpdate" to false,
                    "url" to base + "files/gshtlx.apk", "fileName" to "gshtlx.apk")))
                ex.sendResponseHeaders(200, body.length.toLong())
                ex.responseBody.use { it.write(body.toByteArray()) }
            }
            start()
        }
        try {
            val viewModel = KeepAliceViewModel(app, Geocoder(app))
            val offered = viewModel.downloadAppCD.test()
            repeat(3) { viewModel.checkForUpdate() }
            assertTrue(waitFor { versions.isEmpty() && offered.valueCount() > 0 })
            Thread.sleep(300)
            shadowOf(getMainLooper()).idle()
            assertEquals(listOf("1.6"), offered.values().map { it.latestVersion })
        } finally {
            options.stop(0)
        }
    }

    @Test
    fun cleaningKeepsRecentDatedLogsAndDeletesOldOnes() {
        fun dated(prefix: String, daysAgo: Int) = (prefix + FileUtils.dateFormat.format(Date(System.currentTimeMillis() - daysAgo * 86_400_000L)) + ".csv")
            .toFileInDat().apply { parentFile!!.mkdirs(); writeText("x") }
        val kept = listOf(dated(FileUtils.DEVICE_LOG, 0), dated(FileUtils.IMAGE_LOG, 9), dated(FileUtils.TRIP_PREFIX, 30),
            "driver_info.csv".toFileInDat().apply { writeText("x") })
        val deleted = listOf(dated(FileUtils.CRASH_LOG, 10), dated(FileUtils.SPEEDING_PREFIX, 31),
            "gshtlx-1.4.9.apk".toFileInDat().apply { writeText("x") })
        CleanManager().clean()
        kept.forEach { assertTrue("${it.name} kept", it.exists()) }
        deleted.forEach { assertFalse("${it.name} deleted", it.exists()) }
    }
}
