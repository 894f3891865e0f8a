/*
 * Hosts the main screen. On view setup it starts a service and puts HomeFragment as the root of
 * fl_container, or, if a HomeFragment is already there, opens SplashActivity and closes itself.
 * The companion-level subjects and service connection exist once per process, not once per
 * activity, so code outside this class can push or watch service flags, locations and socket codes
 * through them. Back presses pop fragments until one entry is left, then finish the activity.
 */
package com.quatezo.gshtlx.ui.component.main

import android.content.ComponentName
import android.content.ServiceConnection
import android.location.Location
import android.os.IBinder

import androidx.core.app.ActivityCompat

import com.quatezo.gshtlx.R
import com.quatezo.gshtlx.ui.base.main.BaseMainActivity
import com.quatezo.gshtlx.ui.component.home.HomeFragment
import com.quatezo.gshtlx.ui.component.splash.SplashActivity

import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import org.jetbrains.anko.startActivity

class MainActivity : BaseMainActivity() {

    @Inject
    lateinit var viewModel : MainViewModel

    companion object {

        /**
         * A PublishSubject sends each value only to observers subscribed at that moment, and
         * replays nothing to later subscribers.
         */
        val publishSubjectService = PublishSubject.create<Boolean>()

        val publishSubjectLocation = PublishSubject.create<Location>()

        val publishSubjectSocket = PublishSubject.create<Int>()

        val serviceConnection: ServiceConnection = object : ServiceConnection {
            override fun onServiceDisconnected(className: ComponentName) {
            }

            override fun onServiceConnected(className: ComponentName, service: IBinder) {
            }
        }

    }

    override val layoutId: Int get() {
        return R.layout.main_activity
    }

    override fun initView() {
        startMyService(this)
        if (findFragment(HomeFragment::class.java) == null) {
            loadRootFragment(R.id.fl_container, HomeFragment.newInstance())
        } else {
            // Home is already present: restart the flow from the splash screen
            startActivity<SplashActivity>()
            finish()
        }
    }

    override fun initializeViewModel() {
        viewModel = viewModelFactory.create(MainViewModel::class.java)
    }

    override fun observeViewModel() {

    }

    /**
     * Popping at one entry or fewer would leave fl_container empty, so the activity is finished
     * with its exit transition instead.
     */
    override fun onBackPressedSupport() {
        if (supportFragmentManager.backStackEntryCount > 1) {
            pop()
        } else {
            ActivityCompat.finishAfterTransition(this)
        }
    }
}
