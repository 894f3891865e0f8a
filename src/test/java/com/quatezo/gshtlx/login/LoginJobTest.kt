package com.quatezo.gshtlx.login

import android.app.Activity
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.quatezo.gshtlx.App
import com.quatezo.gshtlx.R
import com.quatezo.gshtlx.ui.component.home.HomeFragment
import com.quatezo.gshtlx.ui.component.login.LoginActivity
import com.quatezo.gshtlx.ui.component.main.MainActivity
import com.quatezo.gshtlx.ui.component.splash.SplashActivity
import com.sun.net.httpserver.HttpServer
import kotlinx.android.synthetic.main.login_activity.btnLogin
import kotlinx.android.synthetic.main.login_activity.edtPassword
import kotlinx.android.synthetic.main.login_activity.edtUsername
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue

/** Splash, login and Main against an in-process API on RemoteRepository's port (stubs/hosts maps api-host.example). */
@RunWith(RobolectricTestRunner::class)
class LoginJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private val requests = LinkedBlockingQueue<String>()
    private val base = "http://api-host.example:90/api/"
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 90), 10).apply {
        createContext("/api/") { ex ->
            val uri = ex.requestURI.toString().also(requests::add)
            val body = when {
                "Users/Login" in uri -> if ("Password=demo123" in uri) """{"UserID":1,"vmsAccount":"demo"}""" else "null"
                "url-api" in uri -> Gson().toJson(base)
                "location-socket" in uri -> "\"gateway.example:2016\""
                "cam-image" in uri -> Gson().toJson("""{"Url":"$base","RuleID":120,"Type":1,"NoneTakePhotoAccOff":true}""")
                else -> """{"CarID":"1001","CarPlate":"51A-123.45"}"""
            }
            ex.sendResponseHeaders(200, body.length.toLong())
            ex.responseBody.use { it.write(body.toByteArray()) }
        }
        start()
    }

    @After
    fun tearDown() = server.stop(0)

    private fun <T> waitFor(what: () -> T?): T {
        repeat(200) { shadowOf(getMainLooper()).idle(); what()?.let { return it }; Thread.sleep(50) }
        error("timed out")
    }

    private fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null) = Robolectric.buildActivity(cls, intent).setup().get()
    private fun next(from: Activity) = waitFor { shadowOf(from).nextStartedActivity }

    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())

    private fun LoginActivity.login(user: String, password: String) {
        edtUsername.setText(user); edtPassword.setText(password); btnLogin.performClick()
    }

    private fun LoginActivity.shows(message: Int) = waitFor { texts(window.decorView).contains(getString(message)).takeIf { it } }

    @Test
    fun emptyFieldsAndWrongPasswordShowTheirMessage() {
        val splash = launch(SplashActivity::class.java)
        val login = launch(LoginActivity::class.java, next(splash).also { assertEquals(LoginActivity::class.java.name, it.component!!.className) })
        login.login(" ", "demo123")
        login.shows(R.string.UserNameEmpty)
        login.login("demo", "")
        login.shows(R.string.PasswordEmpty)
        assertTrue(requests.isEmpty())
        login.login("demo", "wrong")
        login.shows(R.string.UserOrPasswordIncorrect)
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun loginReachesMainAndIsKeptForTheNextStart() {
        val login = launch(LoginActivity::class.java)
        login.login("demo", "demo123")
        val main = next(login)
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(login.isFinishing)
        with(App.shared.vcsTracking) {
            assertEquals(base, baseUrl)
            assertEquals("gateway.example:2016", socketConfig!!.run { "$ip:$port" })
            assertEquals(120, imageConfig!!.skipTime)
            assertEquals("51A-123.45", carInfo!!.carPlate)
        }
        assertEquals("gateway.example", App.shared.localRepository.getSocketConfig().blockingFirst().ip)

        val mainActivity = launch(MainActivity::class.java, main)
        assertTrue(mainActivity.supportFragmentManager.findFragmentById(R.id.fl_container) is HomeFragment)
        val services = generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.className.substringAfterLast('.') }.toSet()
        assertEquals(setOf("LocationKeepAliveService", "ImageKeepAliveService", "TCPAliveService"), services)

        // the next start: the cached account is offered and fills the password; the splash logs in with it
        val again = launch(LoginActivity::class.java)
        again.edtUsername.apply { setText("d"); waitFor { adapter.count.takeIf { it > 0 } }; showDropDown(); shadowOf(getMainLooper()).idle(); listSelection = 0; performCompletion() }
        assertEquals("demo123", again.edtPassword.text.toString())
        assertEquals(MainActivity::class.java.name, next(launch(SplashActivity::class.java)).component!!.className)
    }
}
