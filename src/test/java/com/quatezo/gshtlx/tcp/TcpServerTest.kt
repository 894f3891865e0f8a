package com.quatezo.gshtlx.tcp

import android.os.Looper.getMainLooper
import com.quatezo.gshtlx.service.location.LocationKeepAliveService
import com.quatezo.gshtlx.service.location.model.CarStatus
import com.quatezo.gshtlx.service.location.model.Sensor
import com.quatezo.gshtlx.service.tcp.TCPAliceViewModel
import com.quatezo.gshtlx.service.tcp.TCPAliveService
import com.quatezo.gshtlx.service.tcp.model.TCPSensor
import com.quatezo.gshtlx.utils.FileUtils
import org.junit.After
import org.junit.Assert.assertEquals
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
import java.io.IOException
import java.net.ServerSocket
import java.net.Socket
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TcpServerTest {
    private lateinit var service: ServiceController<TCPAliveService>

    @Before
    fun startAsTheAppDoes() {
        // another server on the port (a service left running, another JVM) would answer instead
        for (i in 1..300) if (!portFree()) Thread.sleep(100)
        assertTrue("port 20211 is held by another server", portFree())
        val app = RuntimeEnvironment.getApplication()
        TCPAliveService.actionStart(app)
        service = Robolectric.buildService(TCPAliveService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)
    }

    private fun portFree() = try { ServerSocket(20211).close(); true } catch (e: IOException) { false }

    @After
    fun stop() {
        if (::service.isInitialized) service.destroy()
    }

    /** One client connection: sends [line], reads until the server closes, idling the main looper meanwhile. */
    private fun ask(line: String): List<String> {
        val reply = Executors.newSingleThreadExecutor().submit<List<String>> {
            var socket: Socket? = null
            for (i in 1..100) {
                socket = try { Socket("127.0.0.1", 20211) } catch (e: Exception) { Thread.sleep(100); null }
                if (socket != null) break
            }
            socket!!.use {
                it.soTimeout = 10_000
                it.getOutputStream().write("$line\n".toByteArray())
                it.getInputStream().bufferedReader().readLines()
            }
        }
        val end = System.nanoTime() + 20_000_000_000
        while (!reply.isDone && System.nanoTime() < end) {
            shadowOf(getMainLooper()).idle(); Thread.sleep(10)
        }
        return reply.get(1, TimeUnit.SECONDS).filter { it.isNotBlank() }
    }

    /** Checks a report line's frame (code, length, checksum) and gives its content. */
    private fun content(line: String, code: String): String {
        val m = Regex("""(\${'$'}GSHT,(\d\d),(\d+),<(.*)>,)(\d+)#""").matchEntire(line) ?: error("bad frame $line")
        assertEquals(code, m.groupValues[2])
        assertEquals(m.groupValues[4].length, m.groupValues[3].toInt())
        assertEquals(m.groupValues[1].toByteArray().sum() and 255, m.groupValues[5].toInt())
        return m.groupValues[4]
    }

    @Test
    fun clientGetsGeneralReport() {
        val today = SimpleDateFormat("ddMMyy").format(Date())
        val lines = ask("READ01$today")
        assertEquals(18, lines.size)
        assertEquals("\$GSHT,01,9,<1,VCOMSAT>,152#", lines[0])
        lines.forEachIndexed { i, l -> assertTrue(content(l, "01").startsWith("${i + 1},")) }
    }

    @Test
    fun reportCodesReadTheDaysCsv() {
        val day = SimpleDateFormat("dd/MM/yyyy").parse("15/03/2024")!!
        val t = day.time + 8 * 3600_000L
        val hms = SimpleDateFormat("HH:mm:ss").format(Date(t))
        fun seed(prefix: String, line: String) =
            FileUtils.getFileCsvByTime(prefix, day.time).apply { parentFile!!.mkdirs() }.writeText("$line\n")
        seed("working_time_", "An,B123,08:00:00,21.0,105.0")
        seed("parking_time_", "08:10:00,5,21.0,105.0")
        seed("trip_", "$t,21.0,105.8,40,true,true,true")
        seed("speeding_", "$t,81,82,83")

        assertEquals(listOf("An,B123,08:00:00,21.0,105.0"), ask("READ02150324").map { content(it, "02") })
        assertEquals(listOf("08:10:00,5,21.0,105.0"), ask("READ03150324").map { content(it, "03") })
        assertEquals(listOf("$hms,21.0,105.8,40,0"), ask("READ04150324").map { content(it, "04") })
        assertEquals(listOf("$hms,81,82,83"), ask("READ05150324").map { content(it, "05") })
        val all = ask("READ00150324")
        assertEquals(18 + 4, all.size)
        assertEquals(listOf("02", "03", "04", "05"), all.drop(18).map { it.substring(6, 8) })
        assertEquals(emptyList<String>(), ask("READ09150324"))
        assertEquals(emptyList<String>(), ask("READ01xx0324"))
        File(FileUtils.rootFolder).deleteRecursively()
    }

    @Test
    fun pingUpdatesVehicleStatusAndDriverCardIsAcknowledged() {
        var status: CarStatus? = null
        val sub = LocationKeepAliveService.pSVehicleStatusEvent.subscribe { status = it }
        assertEquals(listOf("\$P@000*"), ask("@RFID,PING,1,1,0,T1,10,T2,20,T3,30,55*"))
        assertEquals(emptyList<String>(), ask("@RFID,SPEED,70"))
        assertEquals(70, TCPAliceViewModel.SPEED)
        sub.dispose()
        assertEquals(CarStatus(true, false, 55, TCPSensor(Sensor("T1", 10), Sensor("T2", 20), Sensor("T3", 30))), status)

        for (i in 1..100) if (!TCPAliveService.pSSendDriver.hasObservers()) Thread.sleep(50)
        TCPAliveService.pSSendDriver.onNext("\$CMD WRID,An,B123")
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf("\$CMD WRID,An,B123", "\$P@LOGIN*", "@RFID,1,*"), ask("@RFID,DRIVER,An,B123*"))
        assertEquals(listOf("\$P@LOGOUT*", "@RFID,1,*"), ask("@RFID,DRIVER,An,B123*"))
    }
}
