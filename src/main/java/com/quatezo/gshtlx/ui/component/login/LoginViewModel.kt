/*
 * Checks login input, then runs loginFullFlow with loading switched on around it, and reports
 * results through PublishSubjects. A PublishSubject delivers only to observers subscribed when it
 * emits. Saved accounts supply the name suggestions and fill in the password.
 */
package com.quatezo.gshtlx.ui.component.login

import com.quatezo.gshtlx.commons.error.isAuthenticationIncorrect
import com.quatezo.gshtlx.data.local.model.AccountCaching
import com.quatezo.gshtlx.usecase.authen.AuthenUseCase
import com.quatezo.gshtlx.utils.extension.track
import com.quatezo.gshtlx.utils.extension.uiNetworkScheduler
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import timber.log.Timber

class LoginViewModel @Inject constructor(
    authenUseCase: AuthenUseCase
): BaseAuthenViewModel(authenUseCase) {
    /**
     * The first access blocks the calling thread until the use case emits its first list, and that
     * list is kept for the view model's lifetime.
     */
    val accountSuggestions: List<AccountCaching> by lazy {
        authenUseCase.getListAccountExist().blockingFirst()
    }
    val loginSuccessfulLive: PublishSubject<Boolean> = PublishSubject.create()
    val hideKeyBoardLive: PublishSubject<Boolean> = PublishSubject.create()
    val completePasswordLive: PublishSubject<String> = PublishSubject.create()

    fun getListAccountRecommended() = accountSuggestions.map { it.userName }.toTypedArray()

    fun onItemRecommendedSelected(account: String) {
        // Takes the first exact userName match, and emits nothing when there is none.
        val ac = accountSuggestions.firstOrNull{
            it.userName == account
        }
        ac?.let{
            completePasswordLive.onNext(ac.password)
        }
    }

    fun login(userName: String, password: String) {
        val userNameTrim = userName.trim()
        val passwordTrim = password.trim()

        // The name is checked first, so a blank name with a blank password, for example "  " and
        // "", reports only UserNameEmpty.
        when {
            userNameTrim.isEmpty() -> errorLive.onNext(LoginModel.UserNameEmpty())
            passwordTrim.isEmpty() -> errorLive.onNext(LoginModel.PasswordEmpty())
            else -> {
                hideKeyBoardLive.onNext(true)
                loadingLive.onNext(true)
                loginFullFlow(userName, password).uiNetworkScheduler()
                    .subscribe({
                        loadingLive.onNext(false)
                        loginSuccessfulLive.onNext(true)
                    }, {
                        Timber.e(it)
                        loadingLive.onNext(false)
                        if (it.isAuthenticationIncorrect()) errorLive.onNext(LoginModel.AuthIncorrect())
                        else errorLive.onNext(it)
                    }).track(compositeDisposable)
            }
        }
    }

}
