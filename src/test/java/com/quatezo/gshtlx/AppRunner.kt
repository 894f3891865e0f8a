package com.quatezo.gshtlx

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.quatezo.gshtlx.ui.component.splash.SplashActivity
import com.quatezo.gshtlx.utils.camera.API
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The host: starts the app the way Android does, under Robolectric, and carries out the user's and
 * the host's actions from -Dscript=FILE (with -Dfollow=true it waits for more lines until `quit`).
 * Activities and services that the app starts are created here; time passes for loopers, Rx timers
 * and alarms. Its name matches no surefire include, so only `-Dtest=AppRunner` runs it.
 */
@RunWith(RobolectricTestRunner::class)
class AppRunner {

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val activities = mutableListOf<ActivityController<out Activity>>()
    private val services = mutableMapOf<String, Service>()

    @Test
    fun run() {
        val script = File(System.getProperty("script") ?: "stubs/start.txt")
        val follow = System.getProperty("follow") == "true"
        // What the vehicle device gives an installed app: its id and the permissions the manifest asks for.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, System.getProperty("androidId") ?: "3569380356438090")
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions)
        activities += Robolectric.buildActivity(SplashActivity::class.java).setup()
        dump("start")
        advance(2)
        dump("splash delay")
        var read = 0
        while (true) {
            val lines = script.readLines()
            if (read >= lines.size) {
                if (!follow) break
                Thread.sleep(300); continue
            }
            val line = lines[read++].trim()
            if (line.isEmpty() || line.startsWith("#")) continue
            if (line == "quit") break
            println("> $line")
            try { act(line.split(Regex("\\s+"), 3)) } catch (e: Throwable) { println("! ${e.javaClass.simpleName}: ${e.message}") }
            settle()
            dump(line)
        }
    }

    private fun act(words: List<String>) {
        when (words[0]) {
            "type" -> (view(words[1]) as TextView).text = words.getOrElse(2) { "" }
            "click" -> view(words[1]).performClick()
            "pick" -> (view(words[1]) as AutoCompleteTextView).run {
                showDropDown(); settle()
                listSelection = words[2].toInt(); performCompletion()
            }
            "back" -> top()?.onBackPressed()
            "wait" -> repeat(words[1].toInt()) { Thread.sleep(1000); advance(1) }
            "gps" -> {
                val (lat, rest) = words[1] to words[2].split(Regex("\\s+"))
                val fix = Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = lat.toDouble(); longitude = rest[0].toDouble()
                    speed = rest.getOrElse(1) { "0" }.toFloat() / 3.6f; accuracy = 5f
                    time = System.currentTimeMillis() / 1000 * 1000; elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                }
                shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)
            }
            "acc" -> API.accOn = words[1] == "on"
            "broadcast" -> app.sendBroadcast(Intent(words[1]))
            "dump" -> {}
            else -> println("! unknown action ${words[0]}")
        }
    }

    /** Runs what is due on the main looper, then starts what the app asked Android to start. */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            val shadowApp = shadowOf(app)
            val activityIntent = shadowApp.nextStartedActivity
            val serviceIntent = shadowApp.nextStartedService
            if (activityIntent == null && serviceIntent == null) return
            activityIntent?.let { launch(it) }
            serviceIntent?.let { startService(it) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent) {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        activities.removeAll { it.get().isFinishing.also { done -> if (done) it.pause().stop().destroy() } }
        activities.lastOrNull()?.pause()?.stop()
        activities += Robolectric.buildActivity(cls, intent).setup()
        activities.removeAll { it.get().isFinishing.also { done -> if (done) it.destroy() } }
    }

    @Suppress("UNCHECKED_CAST")
    private fun startService(intent: Intent) {
        val name = intent.component!!.className
        val service = services.getOrPut(name) {
            println("= service created: ${name.substringAfterLast('.')}")
            Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create().get()
        }
        service.onStartCommand(intent, 0, services.size)
    }

    /** Moves the clocks on: the main looper's, and fires the alarms that have come due. */
    private fun advance(seconds: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        for (alarm in alarms.scheduledAlarms.toList()) {
            val due = if (alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP)
                System.currentTimeMillis() else SystemClock.elapsedRealtime()
            if (alarm.triggerAtTime <= due) {
                alarms.scheduledAlarms.remove(alarm)
                if (alarm.interval > 0) alarms.scheduledAlarms.add(alarm)
                alarm.operation?.send()
            }
        }
        settle()
    }

    private fun top(): Activity? = activities.lastOrNull { !it.get().isFinishing }?.get()

    private fun view(name: String): View {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        return top()?.findViewById(id) ?: error("no view $name on screen")
    }

    private fun dump(after: String) {
        val activity = top()
        println("[screen] ${activity?.javaClass?.simpleName ?: "(none)"} after: $after")
        activity?.window?.decorView?.let { texts(it) }
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { println("  dialog shown") }
        ShadowToast.getTextOfLatestToast()?.let { println("  toast: $it") }
        if (services.isNotEmpty()) println("  services: ${services.keys.joinToString { it.substringAfterLast('.') }}")
    }

    private fun texts(view: View, depth: Int = 1) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) {
            val name = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
            val text = view.text?.toString().orEmpty()
            if (text.isNotEmpty() || name != null)
                println("  ${"  ".repeat(depth)}${view.javaClass.simpleName}${name?.let { "#$it" } ?: ""}: \"$text\"")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), depth + 1)
    }
}
