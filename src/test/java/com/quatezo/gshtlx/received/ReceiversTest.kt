package com.quatezo.gshtlx.received

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Looper.getMainLooper
import com.quatezo.gshtlx.service.received.RebootScheduler
import com.quatezo.gshtlx.service.tcp.TCPAliveService
import com.quatezo.gshtlx.ui.component.splash.SplashActivity
import com.quatezo.gshtlx.utils.FileUtils
import com.quatezo.gshtlx.utils.camera.API
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager
import java.security.Permission
import java.util.SimpleTimeZone
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ReceiversTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
    private val three = listOf("ImageKeepAliveService", "LocationKeepAliveService", "TCPAliveService")

    private fun broadcast(intent: Intent) {
        app.sendBroadcast(intent)
        shadowOf(getMainLooper()).idle()
    }

    /** Names of the services started since the last call, in order. */
    private fun started() = generateSequence { shadowOf(app).nextStartedService }
        .map { it.component!!.className.substringAfterLast('.') }.toList()

    @Test
    fun systemBroadcastsRestartTheThreeServices() {
        for (action in listOf(
            Intent.ACTION_BOOT_COMPLETED, ConnectivityManager.CONNECTIVITY_ACTION, Intent.ACTION_POWER_CONNECTED,
            Intent.ACTION_BATTERY_LOW, Intent.ACTION_USER_PRESENT
        )) {
            broadcast(Intent(action))
            assertEquals(action, three, started())
        }
        // screen on/off reach the receiver the running TCP service registered (TCP itself is up)
        val tcp = Robolectric.buildService(TCPAliveService::class.java).create()
        started()
        broadcast(Intent(Intent.ACTION_SCREEN_OFF))
        assertEquals(three.dropLast(1), started())
        tcp.destroy()
    }

    @Test
    fun carSleepArmsWakeAlarmAndWakeUpRestartsServicesUnderWakeLock() {
        API.accOn = false
        var sleepSent = false
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { sleepSent = true }
        }, IntentFilter("com.quatezo.cam.intent.action.CAR_GO_TO_SLEEP"))
        try {
            broadcast(Intent("com.car.gotosleep"))
            val wake = alarms.single()
            assertEquals(170_000L, wake.interval)
            assertTrue(sleepSent)
            assertTrue(FileUtils.getFileCsvByTime(FileUtils.DEVICE_EVENT_LOG, System.currentTimeMillis()).readText()
                .contains("DeviceSleepModeReceived,com.car.gotosleep"))
            assertEquals(three, started())

            wake.operation!!.send()
            shadowOf(getMainLooper()).idle()
            assertEquals(three, started())
            assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)
        } finally {
            API.accOn = true
        }
    }

    @Test
    fun dailyRebootAlarmRebootsOnlyFromMidnightToHalfPast() {
        val tcp = Robolectric.buildService(TCPAliveService::class.java).create()
        val reboot = alarms.single { it.interval == AlarmManager.INTERVAL_DAY }
        assertEquals(RebootScheduler.REBOOT_DEVICE, shadowOf(reboot.operation).savedIntent.action)
        val zone = TimeZone.getDefault()
        try {
            for ((minute, reboots) in listOf(0 to true, 29 to true, 30 to false, 23 * 60 + 59 to false)) {
                // a zone in which it is now <minute> minutes after midnight
                val offset = minute * 60_000L - System.currentTimeMillis() % 86_400_000L
                TimeZone.setDefault(SimpleTimeZone(offset.toInt(), "T"))
                API.commands.clear()
                reboot.operation!!.send()
                shadowOf(getMainLooper()).idle()
                assertEquals("minute $minute", reboots, "rebootSystem" in API.commands)
            }
        } finally {
            TimeZone.setDefault(zone)
            tcp.destroy()
        }
    }

    @Test
    fun destroyedServiceArmsRestartAndRestarterBringsServicesBack() {
        val tcp = Robolectric.buildService(TCPAliveService::class.java).create()
        started()
        tcp.destroy()
        shadowOf(getMainLooper()).idle()
        val restart = alarms.single { it.interval == 60_000L }
        assertEquals(TCPAliveService::class.java.name, shadowOf(restart.operation).savedIntent.component!!.className)
        assertEquals(three, started())
    }

    @Test
    fun uncaughtErrorWritesCrashLogAndSchedulesSplash() {
        val handler = Thread.getDefaultUncaughtExceptionHandler()!!
        // the handler ends with System.exit: refuse it so the test JVM lives
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            handler.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        } catch (e: SecurityException) {
        } finally {
            System.setSecurityManager(null)
        }
        val log = FileUtils.getFileCsvByTime(FileUtils.CRASH_LOG, System.currentTimeMillis())
        assertTrue(log.readText().contains("java.lang.IllegalStateException: boom"))
        val splash = alarms.single().operation
        assertEquals(SplashActivity::class.java.name, shadowOf(splash).savedIntent.component!!.className)
    }
}
