/*
 * Application subclass that sets up process-wide state at startup and plays short audio alerts.
 * onCreate installs a crash handler, publishes the instance and its context through the companion
 * object, forces a Vietnamese locale, creates AppData, runs Dagger injection and configures fonts
 * and the default load-more view. The injected dispatchers are handed back to Dagger's Android
 * support to inject activities and fragments. playAlert and stopAlert share one MediaPlayer and a
 * CompositeDisposable holding the auto-stop timer, so at most one alert plays at a time.
 */
package com.quatezo.gshtlx

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.MediaPlayer
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.multidex.MultiDexApplication
import com.chad.library.adapter.base.module.LoadMoreModuleConfig
import com.quatezo.gshtlx.commons.AppData
import com.quatezo.gshtlx.commons.model.AudioType
import com.quatezo.gshtlx.data.DataSource
import com.quatezo.gshtlx.data.local.LocalRepository
import com.quatezo.gshtlx.di.DaggerAppComponent
import com.quatezo.gshtlx.ui.component.splash.SplashActivity
import com.quatezo.gshtlx.utils.FileUtils
import com.quatezo.gshtlx.utils.extension.track
import com.quatezo.gshtlx.utils.extension.uiNetworkScheduler
import com.quatezo.gshtlx.utils.widget.CustomLoadMoreView
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.support.HasSupportFragmentInjector
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.apache.commons.lang3.exception.ExceptionUtils
import timber.log.Timber

open class App : MultiDexApplication(),
    HasActivityInjector, HasSupportFragmentInjector {

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Activity>

    @Inject
    lateinit var dataSource: DataSource

    @Inject
    lateinit var localRepository: LocalRepository

    @Inject
    lateinit var dispatchingAndroidFragmentInjector: DispatchingAndroidInjector<Fragment>

    // On an uncaught error: schedule a restart via the splash screen, write the crash log and exit
    private val onRuntimeError = Thread.UncaughtExceptionHandler { thread, err ->
        Timber.d("XXXXX-onRuntimeError: call reset app ${err.message}")

        Intent(App.context, SplashActivity::class.java).let {
            val restartIntent = PendingIntent.getActivity(App.context, 1994, it, PendingIntent.FLAG_CANCEL_CURRENT)
            val alarmManager =
                App.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // RTC_WAKEUP uses wall-clock time and can wake the device; the splash screen is
            // launched 2000000 ms after the crash.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 2000000, restartIntent)
        }

        writeCrashLog(err)

        System.exit(0)
    }

    private fun writeCrashLog(err: Throwable) {
        val stackTrace = ExceptionUtils.getStackTrace(err)
        FileUtils.writeToSDFileWithCrashLog(stackTrace)
    }

    override fun onCreate() {
        super.onCreate()
        // The handler is installed before anything else in onCreate, so errors in the remaining
        // setup steps also reach it.
        Thread.setDefaultUncaughtExceptionHandler(onRuntimeError)
        // context must be assigned before setDefaultLocale, which reads it, and before the crash
        // handler can fire.
        context = applicationContext
        shared = this
        setDefaultLocale()
        vcsTracking = AppData()
        // The lateinit fields stay unset until this runs, so nothing may read them earlier in
        // onCreate.
        initDagger()
        configureResources()
    }

    /**
     * Open so a subclass can build a different component or skip injection.
     */
    open fun initDagger() {
        DaggerAppComponent.builder().build().inject(this)
    }

    private fun configureResources() {
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(
                    CalligraphyInterceptor(
                        CalligraphyConfig.Builder()
                            .setDefaultFontPath("fonts/NunitoSans-SemiBold.ttf")
                            .setFontAttrId(R.attr.fontPath)
                            .build()
                    )
                )
                .build()
        )

        // Set default LoadMoreView
        LoadMoreModuleConfig.defLoadMoreView = CustomLoadMoreView()
    }

    /**
     * Returns the injected dispatcher that Dagger's Android support uses to inject each activity.
     */
    override fun activityInjector(): DispatchingAndroidInjector<Activity> = dispatchingAndroidInjector

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return dispatchingAndroidFragmentInjector
    }

    private fun setDefaultLocale() {
        val locale = Locale("vi", "VN")

        Locale.setDefault(locale)

        // Android O and later change the existing configuration through setLocale; older versions
        // build a fresh Configuration and set its locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val resources = context.resources
            val configuration = resources.configuration
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, resources.displayMetrics)

            context.createConfigurationContext(configuration)
        } else {
            val configuration = Configuration()
            configuration.locale = locale
            context.applicationContext.resources.updateConfiguration(configuration, null)
        }
    }

    /**
     * Assigned in onCreate; reading it before then throws.
     */
    lateinit var vcsTracking: AppData
    private var mediaPlayer: MediaPlayer? = null
    private val compositeDisposable = CompositeDisposable()

    /**
     * The alert always stops after timeout milliseconds, even when looping. With the default of
     * 4000 ms, a looping sound plays for about 4 seconds.
     */
    fun playAlert(type: AudioType, timeout: Long = 4000) {
        try {
            // Releases any previous player and cancels its pending timer, so an older timer cannot
            // cut the new sound short.
            stopAlert()
            mediaPlayer = MediaPlayer()
            val descriptor = assets.openFd(type.toAudioString())
            mediaPlayer?.setDataSource(
                descriptor.fileDescriptor,
                descriptor.startOffset,
                descriptor.length
            )
            // The player has taken the descriptor in setDataSource, so closing it here does not
            // affect playback.
            descriptor.close()
            mediaPlayer?.prepare()
            mediaPlayer?.setVolume(1f, 1f)
            mediaPlayer?.isLooping = type.isLoop()
            mediaPlayer?.start()
            // Emits once after the delay, and both the success and error paths stop the alert.
            Observable.just(true)
                .delay(timeout, TimeUnit.MILLISECONDS)
                .uiNetworkScheduler()
                .subscribe(
                    {
                        stopAlert()
                    }, {
                        stopAlert()
                    }
                ).track(compositeDisposable)
        } catch (e: Exception) {
            // Failures such as a missing asset or a prepare error are printed and swallowed. A
            // player created before the failure stays in mediaPlayer until the next stopAlert.
            e.printStackTrace()
        }
    }

    fun stopAlert() {
        try {
            // clear disposes the pending timer but leaves the composite usable for the next
            // playAlert.
            compositeDisposable.clear()
            mediaPlayer?.stop()
            mediaPlayer?.release()
            // Cleared so later calls skip the released player instead of touching it.
            mediaPlayer = null
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    companion object {

        /**
         * Set in onCreate; accessing it before the application is created throws
         * UninitializedPropertyAccessException.
         */
        lateinit var shared: App

        private const val DOWNLOAD_CONTENT_DIRECTORY = "downloads"

        lateinit var context: Context

    }

}
