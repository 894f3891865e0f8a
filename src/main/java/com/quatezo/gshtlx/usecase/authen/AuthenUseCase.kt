package com.quatezo.gshtlx.usecase.authen

import com.google.gson.Gson
import com.quatezo.gshtlx.App
import com.quatezo.gshtlx.commons.model.CameraTakePhotoConfig
import com.quatezo.gshtlx.commons.model.SocketConfig
import com.quatezo.gshtlx.data.DataSource
import com.quatezo.gshtlx.data.local.LocalRepository
import com.quatezo.gshtlx.data.local.model.AccountCaching
import com.quatezo.gshtlx.ui.component.login.LoginModel
import com.quatezo.gshtlx.utils.extension.getIMEI
import io.reactivex.Observable
import io.reactivex.functions.Function3
import javax.inject.Inject

/**
 * Login: checks the account, then loads what the services need (API base URL, tracking socket,
 * image config and car info) into App.shared.vcsTracking and caches the account.
 */
class AuthenUseCase @Inject constructor(private val dataRepository: DataSource) {
    @Inject
    lateinit var localRepository: LocalRepository

    private val gson = Gson()
    private val vcsTracking get() = App.shared.vcsTracking

    /**
     * A refused account fails with IllegalArgumentException (an empty answer with
     * NullPointerException), which the login screen shows as incorrect credentials.
     */
    fun login(userName: String, password: String): Observable<Boolean> =
        dataRepository.login(userName, password).flatMap { auth ->
            requireNotNull(auth.userID) { "Authentication incorrect" }
            val imei = App.shared.getIMEI().orEmpty()
            // The car info is read from the API host named by url-api, so that option comes first
            getOption(LoginModel.Option.DOMAIN_API, imei).flatMap { baseUrl ->
                vcsTracking.baseUrl = baseUrl
                Observable.zip(
                    getOption(LoginModel.Option.SOCKET_CONFIG, imei).map { SocketConfig(it.substringBeforeLast(":"), it.substringAfterLast(":", "")) },
                    getOption(LoginModel.Option.CAM_CONFIG, imei).map { gson.fromJson(it, CameraTakePhotoConfig::class.java) },
                    dataRepository.getCarInfo(imei),
                    Function3 { socketConfig: SocketConfig, camConfig: CameraTakePhotoConfig, carInfo ->
                        vcsTracking.socketConfig = socketConfig
                        localRepository.saveSocketConfig(socketConfig)
                        if (camConfig.isValid) vcsTracking.imageConfig = camConfig.toImageConfig()
                        vcsTracking.carInfo = carInfo
                        vcsTracking.user = auth
                        localRepository.saveAccountCaching(AccountCaching(userName, password))
                        true
                    })
            }
        }

    fun getListAccountExist(): Observable<List<AccountCaching>> =
        Observable.fromCallable { localRepository.getAccountsCaching() }

    private fun getOption(option: LoginModel.Option, imei: String) = dataRepository.getOption(option.copy(imei = imei))
}
