/*
 * Declares the remote operations the data layer calls: login, options, configuration, car info,
 * image and log uploads, and an image existence check. Each one returns an RxJava `Observable`, so
 * results and errors reach callers through subscription.
 */
package com.quatezo.gshtlx.data.remote

import com.quatezo.gshtlx.data.remote.dto.Authentication
import com.quatezo.gshtlx.data.remote.dto.CarInfoResponse
import com.quatezo.gshtlx.data.remote.dto.UploadImageRp
import com.quatezo.gshtlx.data.remote.request.CheckImageExistRequest
import com.quatezo.gshtlx.ui.component.login.LoginModel
import com.quatezo.gshtlx.ui.component.main.MainModel
import io.reactivex.Observable

interface RemoteSource {
    fun login(userName: String, password: String): Observable<Authentication>
    fun getOption(params: LoginModel.Option): Observable<String>
    fun getImageConfig(imei: String): Observable<String>
    fun getCarInfo(imei: String): Observable<CarInfoResponse>
    fun uploadImage(params: MainModel.ImageRequest): Observable<UploadImageRp>
    /**
     * `Any` leaves the response body untyped for callers.
     */
    fun uploadLog(imei: String, name: String, path: String): Observable<Any>
    fun checkImageExist(request: CheckImageExistRequest): Observable<Boolean>

}
