package com.quatezo.gshtlx.driver

import android.Manifest
import android.location.Location
import com.quatezo.gshtlx.App
import com.quatezo.gshtlx.commons.model.AudioType
import com.quatezo.gshtlx.data.local.model.DriverEntity
import com.quatezo.gshtlx.data.local.model.ParkingTimeEntity
import com.quatezo.gshtlx.data.local.model.WorkingTimeEntity
import com.quatezo.gshtlx.service.location.LocationKeepAliveService
import com.quatezo.gshtlx.service.location.ParkingTimeHandler
import com.quatezo.gshtlx.service.location.WorkingTimeHandler
import com.quatezo.gshtlx.service.tcp.TCPAliceViewModel
import com.quatezo.gshtlx.service.tcp.TCPCallback
import com.quatezo.gshtlx.utils.FileUtils
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.util.concurrent.TimeUnit

/**
 * The working-time and parking-time handlers as LocationKeepAliveService creates them; their
 * one-second ticks run on a virtual clock, results on the test thread.
 */
@RunWith(RobolectricTestRunner::class)
class DriverWorkingParkingTest {
    private val ticks = TestScheduler()
    private val played = mutableListOf<AudioType>()
    private var service: ServiceController<LocationKeepAliveService>? = null
    private val repo get() = App.shared.localRepository
    private val day = 24 * 3600 * 1000L

    @Before
    fun setUp() {
        shadowOf(App.shared).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        RxJavaPlugins.setComputationSchedulerHandler { ticks }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // App.playAlert plays an asset by file descriptor: its offset tells which sound it is
        val sounds = AudioType.values().associateBy { App.shared.assets.openFd(it.toAudioString()).startOffset }
        DataSource.setFileDescriptorTransform { _, offset -> played += sounds.getValue(offset); "$offset" }
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        LocationKeepAliveService.latestLocation = null
        WorkingTimeHandler.currentWorkingTime = null
        ParkingTimeHandler.currentStopTime = null
    }

    @After
    fun tearDown() {
        service?.destroy()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun startService() {
        service?.destroy()
        service = Robolectric.buildService(LocationKeepAliveService::class.java).create()
    }

    /** One tick per second with a fresh fix at [kmh]. */
    private fun drive(kmh: Int, seconds: Int) = repeat(seconds) {
        LocationKeepAliveService.latestLocation = Location("gps").apply {
            latitude = 21.03; longitude = 105.85; speed = kmh / 3.6f; time = System.currentTimeMillis()
        }
        ticks.advanceTimeBy(1, TimeUnit.SECONDS)
    }

    private fun csv(prefix: String, time: Long) =
        FileUtils.getFileCsvByTime(prefix, time).takeIf { it.exists() }?.readLines().orEmpty()

    private fun card(tcp: TCPAliceViewModel, line: String) = tcp.handlePackage(line, object : TCPCallback {
        override fun onResponse(data: List<String>) {}
    })

    @Test
    fun workingSessionStartsAfterMovingIsStoredRestoredAndEnds() {
        val now = System.currentTimeMillis()
        val d = DriverEntity.DEFAULT
        repo.dbHelper.insertWorkingTimeEntity(
            WorkingTimeEntity("y", d.name, d.license, now - day, now - day + 60_000, 1.0, 2.0, 3.0, 4.0, 0, now - day)
        ).blockingFirst()

        startService()
        // yesterday's stored session is closed at start and written to that day's file
        assertEquals(1, csv(FileUtils.WORKING_TIME_PREFIX, now - day).size)
        assertTrue(repo.dbHelper.currentWorkingTimeEntity.blockingFirst().isEmpty())

        drive(30, 9)
        assertNull(WorkingTimeHandler.currentWorkingTime)
        drive(30, 1)
        val session = WorkingTimeHandler.currentWorkingTime!!
        ticks.advanceTimeBy(10, TimeUnit.SECONDS)
        assertTrue("not-logged-in alert", AudioType.TingTing in played)
        assertEquals(session.startTime, repo.dbHelper.currentWorkingTimeEntity.blockingFirst().single()!!.startTime)

        startService()
        assertEquals(session.startTime, WorkingTimeHandler.currentWorkingTime!!.startTime)
        drive(0, 870)
        assertNotNull(WorkingTimeHandler.currentWorkingTime)
        drive(0, 40)
        assertNull(WorkingTimeHandler.currentWorkingTime)
        val line = csv(FileUtils.WORKING_TIME_PREFIX, now).single()
        assertTrue(line, line.startsWith("${d.name},${d.license},"))
        assertTrue(repo.dbHelper.currentWorkingTimeEntity.blockingFirst().isEmpty())
    }

    @Test
    fun parkingStopStartsIsStoredRestoredAndEnds() {
        val now = System.currentTimeMillis()
        repo.dbHelper.insertParkingTimeEntity(ParkingTimeEntity(now - day, now - day + 300_000, 1.0, 2.0)).blockingFirst()

        startService()
        // yesterday's stop is closed at start: 5 minutes in that day's file
        assertEquals(listOf("1.0,2.0,5"), csv(FileUtils.PARKING_PREFIX, now - day).map { it.substringAfter(",") })
        assertTrue(repo.dbHelper.currentParkingTimeEntity.blockingFirst().isEmpty())

        drive(0, 14)
        assertNull(ParkingTimeHandler.currentStopTime)
        drive(0, 1)
        val stop = ParkingTimeHandler.currentStopTime!!
        ticks.advanceTimeBy(10, TimeUnit.SECONDS)
        assertEquals(stop.startTime, repo.dbHelper.currentParkingTimeEntity.blockingFirst().single()!!.startTime)

        startService()
        assertEquals(stop.startTime, ParkingTimeHandler.currentStopTime!!.startTime)
        drive(30, 14)
        assertNotNull(ParkingTimeHandler.currentStopTime)
        drive(30, 1)
        assertNull(ParkingTimeHandler.currentStopTime)
        assertTrue(repo.dbHelper.currentParkingTimeEntity.blockingFirst().isEmpty())
    }

    @Test
    fun driverCardLogsInLogsOutIsRefusedWhileMovingAndServerSwitchesDriver() {
        startService()
        val tcp = TCPAliceViewModel()
        val login = "@RFID,DRIVER,Tran Van B,B2-123*"

        card(tcp, login)
        assertEquals("Tran Van B" to "B2-123", repo.currentDriverEntity.blockingFirst().let { it.name to it.license })
        assertEquals(AudioType.SwitchDriver, played.last())
        assertEquals(listOf("Tran Van B"), repo.getDriverHistoryEntities().blockingFirst().map { it.name })

        card(tcp, login)
        assertEquals(DriverEntity.DEFAULT, repo.currentDriverEntity.blockingFirst())
        assertEquals(AudioType.LogoutDriver, played.last())
        assertEquals(listOf("Tran Van B", ""), repo.getDriverHistoryEntities().blockingFirst().map { it.name })

        drive(20, 1)
        card(tcp, login)
        assertEquals(AudioType.NotAllowSwitchDriver, played.last())
        assertEquals(DriverEntity.DEFAULT, repo.currentDriverEntity.blockingFirst())

        // a session running when the server switches the driver ends under the previous driver
        drive(20, 10)
        assertNotNull(WorkingTimeHandler.currentWorkingTime)
        service!!.get().viewModel.extractMessage("imei", "\$CMD WRLX,Le Van C,C-456,0901234567")
        assertEquals("Le Van C", repo.currentDriverEntity.blockingFirst().name)
        assertNull(WorkingTimeHandler.currentWorkingTime)
        assertTrue(csv(FileUtils.WORKING_TIME_PREFIX, System.currentTimeMillis()).single().startsWith(DriverEntity.DEFAULT.name))
    }
}
