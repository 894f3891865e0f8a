package com.quatezo.gshtlx.location

import android.media.AudioManager
import android.os.Looper
import com.quatezo.gshtlx.App
import com.quatezo.gshtlx.service.location.model.request.TripPackage
import com.quatezo.gshtlx.service.location.model.request.toTripEntity
import com.quatezo.gshtlx.service.tcp.TCPAliveService
import com.quatezo.gshtlx.utils.FileUtils
import com.quatezo.gshtlx.utils.camera.API
import com.google.android.gms.maps.model.LatLng
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ServerCommandsTest {

    @Test
    fun serverLinesReachTheirEffectsAndAnUnknownLineDoesNothing() {
        val uploads = Collections.synchronizedList(mutableListOf<String>())
        val api = HttpServer.create(InetSocketAddress("127.0.0.1", 88), 0).apply {
            createContext("/api/logs/uploadlog") { ex ->
                uploads += ex.requestMethod + " " + ex.requestBody.readBytes().toString(Charsets.ISO_8859_1)
                ex.sendResponseHeaders(200, 2); ex.responseBody.use { it.write("{}".toByteArray()) }
            }
            start()
        }
        val service = startLocationService()
        try {
            val repo = App.shared.localRepository
            repeat(2) { repo.insertTripEntity(TripPackage("i", 1000L * it, LatLng(1.0, 2.0), 0, true, true, false, false, false, 0).toTripEntity()).blockingFirst() }
            val rfid = TCPAliveService.pSSendDriver.test()
            API.commands.clear()
            val viewModel = service.get().viewModel
            val today = SimpleDateFormat("ddMMyyyy", Locale.getDefault()).format(Date())
            listOf("\$CMD FORMATSD", "\$CMD STREAM 720p 15", "\$CMD VOLUME 5", "\$CMD WRID,Le Van C,LIC777",
                "\$CMD DUNGGUILAI", "\$CMD UPLOADLOGCMD $today").forEach { viewModel.extractMessage("356938035643809", it) }

            waitFor { uploads.isNotEmpty() && repo.getTripEntities().blockingFirst().isEmpty() }
            assertTrue(API.commands.containsAll(listOf("formatSdcard", "setupStreamVideo 720p:15")))
            assertEquals(5, App.shared.getSystemService(AudioManager::class.java).getStreamVolume(AudioManager.STREAM_MUSIC))
            assertEquals(listOf("\$CMD WRID,Le Van C,LIC777\r\n"), rfid.values())
            // the received-log CSV holds each command and goes up as a multipart file
            val upload = uploads.single()
            assertTrue(upload.startsWith("POST ") && "filename=\"356938035643809_received_log_" in upload && "DUNGGUILAI" in upload)

            val log = FileUtils.getFileCsvByName(FileUtils.RECEIVED_LOG + FileUtils.dateFormat.format(Date()))
            val before = Triple(API.commands.size, log.readText(), uploads.size)
            viewModel.extractMessage("356938035643809", "HELLO WORLD")
            Thread.sleep(300)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(before, Triple(API.commands.size, log.readText(), uploads.size))
        } finally {
            service.destroy()
            api.stop(0)
        }
    }
}
