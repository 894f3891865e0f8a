/*
 * Abstract base for login view models that holds the authentication use case and lets subclasses
 * call its login as an Observable<Boolean>.
 */
package com.quatezo.gshtlx.ui.component.login

import com.quatezo.gshtlx.ui.base.BaseViewModel
import com.quatezo.gshtlx.usecase.authen.AuthenUseCase

import io.reactivex.Observable

abstract class BaseAuthenViewModel(protected val authenUseCase: AuthenUseCase) : BaseViewModel() {

    protected fun loginFullFlow(userName: String, password: String) : Observable<Boolean> =  authenUseCase.login(userName, password)
}
