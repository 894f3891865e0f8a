/*
 * Sends the app's login, option, configuration, car info, image and log calls through `APIService`
 * objects made by `ServiceGenerator`, and returns each call as an RxJava `Observable`. Login,
 * options and log uploads go to two fixed base URLs, and each of those services is built once, on
 * first use. The other calls build a new service on every call from `App.shared.vcsTracking`: its
 * `baseUrl` or its `imageConfig.baseUrl`. Those values must be set before these methods run. The
 * upload methods read the file inside `fromCallable`, then `flatMap` into the network call. The
 * Gson helpers at the end turn an object into a map by writing it to JSON and reading it back.
 */
package com.quatezo.gshtlx.data.remote

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quatezo.gshtlx.App
import com.quatezo.gshtlx.data.remote.dto.Authentication
import com.quatezo.gshtlx.data.remote.dto.CarInfoResponse
import com.quatezo.gshtlx.data.remote.dto.UploadImageRp
import com.quatezo.gshtlx.data.remote.request.CheckImageExistRequest
import com.quatezo.gshtlx.data.remote.service.APIService
import com.quatezo.gshtlx.service.images.ImageNotFound
import com.quatezo.gshtlx.ui.component.login.LoginModel
import com.quatezo.gshtlx.ui.component.main.MainModel
import io.reactivex.Observable
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class RemoteRepository @Inject constructor(private val serviceGenerator: ServiceGenerator) :
    RemoteSource {
    /**
     * Built on first access and reused for login and `getOption`.
     */
    private val serviceWithBaseUrlDefault: APIService by lazy {
        serviceGenerator.createService(
            APIService::class.java,
            "http://api-host.example:90/api/"
        )
    }

    /**
     * Used only by `uploadLog`.
     */
    private val serviceLogging: APIService by lazy {
        serviceGenerator.createService(
            APIService::class.java,
            "http://api-host.example:88/api/"
        )
    }

    override fun login(userName: String, password: String): Observable<Authentication> {
        return serviceWithBaseUrlDefault.login(userName, password)
    }

    override fun getOption(params: LoginModel.Option): Observable<String> {
        return serviceWithBaseUrlDefault.getOptions(params.code, params.imei)
    }

    /**
     * The service is built on each call, so a new `baseUrl` applies from the next call on. `!!`
     * throws `NullPointerException` as soon as this method runs, not when the result is
     * subscribed.
     */
    override fun getImageConfig(imei: String): Observable<String> {
        val service = serviceGenerator.createService(
            APIService::class.java,
            App.shared.vcsTracking.baseUrl!!
        )
        return service.getImageConfig(imei)
    }

    /**
     * Uses the same per-call service as `getImageConfig`, and the same `baseUrl` precondition
     * applies.
     */
    override fun getCarInfo(imei: String): Observable<CarInfoResponse> =
        App.shared.vcsTracking.baseUrl!!.let {
            serviceGenerator.createService(APIService::class.java, it).getCarInfo(imei)
        }

    override fun uploadImage(params: MainModel.ImageRequest): Observable<UploadImageRp> {
        val service =
            serviceGenerator.createService(
                APIService::class.java,
                App.shared.vcsTracking.imageConfig!!.baseUrl
            )
        // The file check runs only on subscription. An `ImageNotFound` thrown here reaches the
        // subscriber through `onError`, and no upload request is made.
        return Observable.fromCallable {
            val file = File(params.path)
            if (!file.exists() || file.length() <= 0) {
                throw ImageNotFound("This image not found when verify in upload to API")
            }
            val requestFile = file
                .asRequestBody("image/*".toMediaTypeOrNull())
            // The part's form field name and its file name are both the file's own name.
            MultipartBody.Part.createFormData(file.name, file.name, requestFile)
        }.flatMap {
            // These fields are sent together with the part. The keys are the server's field names
            // and are spelled exactly as the server expects.
            val param = mapOf(
                "CarID" to params.carID,
                "Imei" to params.imei,
                "TimeStamp" to params.time,
                "ImageChanel" to params.channel,
                "Lat" to params.lat,
                "Lng" to params.lng,
                "Speed" to params.speed,
                "Address" to params.address,
                "CarPlate" to params.carPlate,
                "Type" to params.type,
                "IsWritedText" to params.isWritedText
            )
            service.uploadImage(param, it)
        }
    }


    override fun uploadLog(imei: String, name: String, path: String): Observable<Any> {
        val requestFile = Observable.fromCallable {
            val file = File(path)
            val requestFile = file
                .asRequestBody("image/*".toMediaTypeOrNull())
            // The field name comes from `name`, and the file name gets the imei as a prefix. For
            // example, imei "123" and file "log.txt" give "123_log.txt".
            MultipartBody.Part.createFormData(name, "${imei}_${file.name}", requestFile)
        }
        return requestFile.flatMap {
            serviceLogging.uploadLog(it)
        }
    }

    override fun checkImageExist(request: CheckImageExistRequest): Observable<Boolean> {
        // `serializeToMap` turns the request's fields into a map keyed by property name.
        return serviceGenerator.createService(
            APIService::class.java,
            App.shared.vcsTracking.imageConfig!!.baseUrl
        ).checkImageExist(request.serializeToMap())
    }

}

/**
 * Makes a JSON round trip with Gson. The `reified` type lets `TypeToken` keep `O`'s generic type.
 * With default Gson, numbers read into a `Map<String, Any>` become `Double`, so 5 comes back as
 * 5.0. Null fields are left out.
 */
private inline fun <I, reified O> I.convert(): O {
    val gson = Gson()
    val json = gson.toJson(this)
    return gson.fromJson(json, object : TypeToken<O>() {}.type)
}

/**
 * `O` is inferred from the return type as `Map<String, Any>`.
 */
fun <T> T.serializeToMap(): Map<String, Any> {
    return convert()
}

private inline fun <reified T> Map<String, Any?>.toDataClass(): T {
    return convert()
}
