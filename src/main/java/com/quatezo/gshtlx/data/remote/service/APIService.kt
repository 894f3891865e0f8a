/*
 * Declares the server's HTTP endpoints as a Retrofit interface. Each method returns an RxJava
 * Observable that sends its request when subscribed. The base URL and the response converters come
 * from whoever builds the Retrofit instance.
 */
package com.quatezo.gshtlx.data.remote.service

import com.quatezo.gshtlx.data.remote.dto.Authentication
import com.quatezo.gshtlx.data.remote.dto.CarInfoResponse
import com.quatezo.gshtlx.data.remote.dto.UploadImageRp

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface APIService {
    @GET("Users/Login/")
    fun login(@Query("UserName") userName: String,
              @Query("Password") password: String): Observable<Authentication>

    @GET("Cams/GetInfoByImei")
    fun getCarInfo(@Query("imei") imei: String): Observable<CarInfoResponse>

    @GET("Cams/GetRuleIDByImei2")
    fun getImageConfig(@Query("imei")imei: String): Observable<String>

    @Multipart
    @POST("Cams/UploadImage")
    fun uploadImage(@QueryMap map: Map<String, @JvmSuppressWildcards Any>,
                    @Part filePart: MultipartBody.Part): Observable<UploadImageRp>

    /**
     * Uses the same query-map form as uploadImage, and the reply is parsed as a bare boolean.
     */
    @GET("Cams/CheckExistImage")
    fun checkImageExist(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): Observable<Boolean>

    @GET("Users/GetOption")
    fun getOptions(@Query("code")code: String,
                   @Query("imei")imei: String?): Observable<String>

    @Multipart
    @POST("logs/uploadlog")
    fun uploadLog(@Part file: MultipartBody.Part):Observable<Any>
}
