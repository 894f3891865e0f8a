package com.quatezo.gshtlx.location

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import com.quatezo.gshtlx.App
import com.quatezo.gshtlx.commons.model.SocketConfig
import com.quatezo.gshtlx.service.location.BaseLocationAliveService
import com.quatezo.gshtlx.service.location.LocationKeepAliveService
import com.quatezo.gshtlx.ui.component.main.MainActivity
import com.quatezo.gshtlx.utils.FileUtils
import com.quatezo.gshtlx.utils.camera.API
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** In-process tracking server (by default on the code's default port): keeps each package, sends lines. */
class FakeTrackingServer(port: Int = 2016, private val onPoll: () -> Unit = {}) : AutoCloseable {
    private val server = ServerSocket().apply { reuseAddress = true; bind(InetSocketAddress("127.0.0.1", port)) }
    private val packages = mutableListOf<String>()
    @Volatile private var client: Socket? = null

    init {
        thread(isDaemon = true) {
            while (!server.isClosed) runCatching { server.accept() }.getOrNull()?.let { s ->
                client = s
                thread(isDaemon = true) { runCatching {
                    val b = StringBuilder()
                    s.getInputStream().buffered().let { i -> while (true) { val c = i.read(); if (c < 0) break; b.append(c.toChar())
                        if (b.endsWith("*\r\n")) { synchronized(packages) { packages += b.toString() }; b.setLength(0) } } }
                } }
            }
        }
    }

    fun await(prefix: String, has: String = "", timeoutMs: Long = 15_000): String {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            onPoll()
            synchronized(packages) { packages.firstOrNull { it.startsWith(prefix) && has in it }?.let { packages.remove(it); return it } }
            Thread.sleep(50)
        }
        throw AssertionError("no package $prefix; got $packages")
    }

    fun count(prefix: String) = synchronized(packages) { packages.count { it.startsWith(prefix) } }

    /** Byte by byte, as a slow link delivers it. */
    fun send(line: String) = client!!.apply { tcpNoDelay = true }.getOutputStream()
        .let { out -> "$line\r\n".forEach { out.write(it.code); Thread.sleep(5) } }

    /** Drops the app's connection: closed, or reset by the peer. */
    fun drop(reset: Boolean) = client!!.apply { if (reset) setSoLinger(true, 0) }.close()

    override fun close() = server.close()
}

/** Starts the location service the way MainActivity's startMyService does, and lets its start() run. */
fun startLocationService(): ServiceController<LocationKeepAliveService> {
    val app = App.shared
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "356938035643809a")
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)
    LocationKeepAliveService.actionStart(app)
    val controller = Robolectric.buildService(LocationKeepAliveService::class.java, shadowOf(app).nextStartedService)
        .create().startCommand(0, 1)
    ShadowLooper.getAllLoopers().filter { it.thread.name.startsWith("IntentService[Location") && it.thread.isAlive }
        .forEach { shadowOf(it).idle() }
    return controller
}

/** A GPS fix through LocationManager (it reaches the service as "Native" and through smart-location). */
fun fix(lat: Double, lng: Double, metersPerSecond: Float, time: Long = System.currentTimeMillis()) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    val fix = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lng; speed = metersPerSecond; accuracy = 5f
        this.time = time; elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }
    shadowOf(App.shared.getSystemService(LocationManager::class.java)).simulateLocation(fix)
    shadowOf(Looper.getMainLooper()).idle()
}

fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
}

@RunWith(RobolectricTestRunner::class)
class LocationTrackingTest {
    private val clock = TestScheduler()
    private var server: FakeTrackingServer? = null
    private var service: ServiceController<LocationKeepAliveService>? = null

    @Before
    fun setUp() {
        API.accOn = true
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun tearDown() {
        service?.destroy()
        server?.close()
        RxJavaPlugins.reset()
    }

    private fun tick() = clock.advanceTimeBy(10, TimeUnit.SECONDS)

    /** A free port given to the service as the server's socket config (the login's location-socket option). */
    private fun configuredPort() = ServerSocket(0).use { it.localPort }
        .also { App.shared.vcsTracking.socketConfig = SocketConfig("127.0.0.1", "$it") }

    @Test
    fun startedServiceAuthenticatesReportsAFixAndAnswersDeviceInfo() {
        server = FakeTrackingServer()
        service = startLocationService()
        assertTrue(shadowOf(service!!.get()).lastForegroundNotification != null)
        val auth = server!!.await("\$P@\u0081")
        assertTrue(auth, auth.startsWith("\$P@\u0081093803564380") && auth.endsWith("356938035643809*\r\n"))
        listOf("\$P@4,", "\$P@11,", "\$P@5,").forEach { server!!.await(it) }

        fix(10.7701, 106.7002, 10f)
        tick()
        val trip = server!!.await("\$P@1,")
        assertTrue(trip.contains(",10.7701,106.7002,36,1,0,1,"))
        // times and dates go out in UTC (the tests run in the device's zone, UTC+7)
        val utc = SimpleDateFormat("HH,ddMMyy").apply { timeZone = TimeZone.getTimeZone("UTC") }
        val fields = trip.split(",")
        assertTrue(trip, listOf(0L, 60_000L).any { utc.format(Date(System.currentTimeMillis() - it)) == fields[1].take(2) + "," + fields[2] })
        val today = FileUtils.dateFormat.format(Date())
        listOf(FileUtils.TRIP_PREFIX, FileUtils.LOCATION_GPS_LOG)
            .forEach { assertTrue(it, "10.7701" in FileUtils.getFileCsvByName(it + today).readText()) }

        // three reachability probes of the reconnect checker are pending: none may eat the server's line
        repeat(2) { tick() }
        server!!.send("\$P,7,51A-99999,010120,010120,120000,181226,1,2,0,0,60,1000")
        assertTrue(server!!.await("\$P@3,").startsWith("\$P@3,51A-99999,"))
    }

    @Test
    fun aResetOrClosedConnectionIsReportedDownAndMadeAgain() {
        server = FakeTrackingServer(configuredPort())
        service = startLocationService()
        // the packages sent on connect are in, so only the reader uses the socket
        fun connected() = listOf("\$P@\u0081", "\$P@4,", "\$P@11,", "\$P@5,").forEach { server!!.await(it) }
        connected()
        val states = MainActivity.publishSubjectSocket.test()
        server!!.drop(reset = true)
        waitFor { BaseLocationAliveService.mConnection == null && states.valueCount() > 0 }
        assertEquals(-1, states.values().last())
        // the reconnect checker (9.9 s + 1 s) connects again
        repeat(25) { if (server!!.count("\$P@\u0081") == 0) { clock.advanceTimeBy(1, TimeUnit.SECONDS); Thread.sleep(100) } }
        connected()
        Thread.sleep(300)
        val before = states.valueCount()
        server!!.drop(reset = false)
        // abort reports -1 at once, the ended reader once more
        waitFor { states.valueCount() >= before + 2 }
        assertEquals(listOf(-1, -1), states.values().drop(before))
        assertTrue(!LocationKeepAliveService.isSocketConnected())
    }

    @Test
    fun staleFixTripsAreHeldThenSentOldOrUpdatedByTheNextFix() {
        server = FakeTrackingServer(configuredPort())
        service = startLocationService()
        server!!.await("\$P@\u0081")
        // a fix older than 10 s: two ticks 1.5 s apart hold their trips back
        fix(10.1, 106.1, 10f, System.currentTimeMillis() - 20_000)
        tick()
        Thread.sleep(1_500)
        val held = System.currentTimeMillis()
        tick()
        Thread.sleep(300)
        assertEquals(0, server!!.count("\$P@1,"))
        // the next fix sends the older trip as it was and gives the one within 1.1 s its position
        fix(10.2, 106.2, 15f, held + 200)
        val trips = listOf(server!!.await("\$P@1,"), server!!.await("\$P@1,"))
        assertTrue(trips.toString(), trips.any { ",10.1,106.1,36,0," in it })
        assertTrue(trips.toString(), trips.any { ",10.2,106.2,54,1," in it })
    }

    @Test
    fun offlineSpeedingBlocksAndTripsAreStoredThenResentOldestFirst() {
        val port = configuredPort()
        service = startLocationService()
        val repo = App.shared.localRepository
        // 30 whole-second entries (a 3 s gap filled with two zeros) make one block; the 31st waits
        val t0 = System.currentTimeMillis() / 1000 * 1000 - 31_000
        ((0..10) + (13..30)).forEach { fix(10.0 + it / 1e4, 106.0, 15f, t0 + it * 1000L) }
        val speeds = List(11) { 54 } + listOf(0, 0) + List(17) { 54 }
        waitFor { repo.getSpeedEntities().blockingFirst().size == 1 }
        assertEquals(speeds.joinToString(","), repo.getSpeedEntities().blockingFirst().single().speeds)

        listOf(10.1, 10.2, 10.3).forEachIndexed { i, lat ->
            fix(lat, 106.0, 10f)
            tick()
            waitFor { repo.getTripEntities().blockingFirst().size == i + 1 }
        }
        // the server comes up: the reconnect checker (9.9 s + 1 s) connects again
        server = FakeTrackingServer(port) { clock.triggerActions() }
        repeat(25) { if (server!!.count("\$P@\u0081") == 0) { clock.advanceTimeBy(1, TimeUnit.SECONDS); Thread.sleep(100) } }
        server!!.await("\$P@\u0081")
        fix(10.4, 106.0, 10f)
        tick()
        val resent = List(3) { server!!.await("\$P@1,") }
        assertEquals(listOf("10.1", "10.2", "10.3"), resent.map { it.split(",")[3] })
        // stored speeding blocks are sent again on every 6th trip tick
        repeat(7) { if (server!!.count("\$P@6,") == 0) { tick(); Thread.sleep(200) } }
        server!!.await("\$P@6,", speeds.joinToString(",") + "*")
    }
}
