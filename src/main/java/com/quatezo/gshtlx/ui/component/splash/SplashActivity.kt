package com.quatezo.gshtlx.ui.component.splash

import com.quatezo.gshtlx.R
import com.quatezo.gshtlx.ui.base.BaseActivity
import com.quatezo.gshtlx.ui.component.login.LoginActivity
import com.quatezo.gshtlx.ui.component.login.LoginModel.ScreenType
import com.quatezo.gshtlx.ui.component.main.MainActivity
import com.quatezo.gshtlx.utils.extension.track
import javax.inject.Inject
import org.jetbrains.anko.startActivity
import timber.log.Timber

class SplashActivity : BaseActivity() {

    @Inject
    lateinit var splashViewModel: SplashViewModel

    override val layoutId: Int
        get() = R.layout.splash_activity

    override fun initializeViewModel() {
        splashViewModel = viewModelFactory.create(SplashViewModel::class.java)
    }

    override fun observeViewModel() {
        splashViewModel.nextScreenLive.subscribe({ screen ->
            when (screen) {
                ScreenType.Main -> startActivity<MainActivity>()
                else -> startActivity<LoginActivity>()
            }
            finish()
        }, Timber::e).track(compositeDisposable)
    }

    override fun initView() {
        splashViewModel.checkLogin()
    }

    override fun onDestroy() {
        splashViewModel.onCleared()
        super.onDestroy()
    }
}
