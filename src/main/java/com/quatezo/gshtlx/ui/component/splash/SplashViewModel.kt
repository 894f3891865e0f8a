package com.quatezo.gshtlx.ui.component.splash

import com.quatezo.gshtlx.ui.component.login.BaseAuthenViewModel
import com.quatezo.gshtlx.ui.component.login.LoginModel.ScreenType
import com.quatezo.gshtlx.usecase.authen.AuthenUseCase
import com.quatezo.gshtlx.utils.Constants
import com.quatezo.gshtlx.utils.extension.track
import com.quatezo.gshtlx.utils.extension.uiNetworkScheduler
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

class SplashViewModel @Inject constructor(
    authenUseCase: AuthenUseCase
) : BaseAuthenViewModel(authenUseCase) {

    val nextScreenLive: PublishSubject<ScreenType> = PublishSubject.create()

    /**
     * After the splash delay, logs in again with the saved account (the first cached one) and
     * goes to Main; with none, or when that login fails, goes to Login.
     */
    fun checkLogin() {
        Observable.timer(Constants.SPLASH_DELAY.toLong(), TimeUnit.MILLISECONDS)
            .flatMap { authenUseCase.getListAccountExist() }
            .flatMap { accounts ->
                val account = accounts.firstOrNull() ?: return@flatMap Observable.just(ScreenType.Login)
                loginFullFlow(account.userName, account.password)
                    .map { if (it) ScreenType.Main else ScreenType.Login }
            }
            .onErrorReturn {
                Timber.e(it)
                ScreenType.Login
            }
            .uiNetworkScheduler()
            .subscribe(nextScreenLive::onNext, Timber::e).track(compositeDisposable)
    }
}
