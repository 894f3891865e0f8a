/*
 * Keeps session state in memory: server base URL, image config, car info, logged-in user and
 * socket config. Every carInfo assignment pushes Unit on psCarInfoUpdate, including null or
 * repeated values.
 */
package com.quatezo.gshtlx.commons

import com.quatezo.gshtlx.commons.model.ImageConfig
import com.quatezo.gshtlx.commons.model.SocketConfig
import com.quatezo.gshtlx.data.remote.dto.Authentication
import com.quatezo.gshtlx.data.remote.dto.CarInfoResponse
import io.reactivex.subjects.PublishSubject

class AppData {
    val psCarInfoUpdate: PublishSubject<Unit> = PublishSubject.create()

    var imageConfig: ImageConfig? = null

    var baseUrl: String? = null

    var carInfo: CarInfoResponse? = null
        set(newValue) {
            field = newValue
            // Emitted after the field is stored, so a subscriber that reads carInfo sees the new
            // value.
            psCarInfoUpdate.onNext(Unit)
        }

    var user: Authentication? = null

    var socketConfig: SocketConfig? = null

    fun logout() {
        this.user = null
    }

    /**
     * Both VMS credentials must be non-null; if either is missing the result is null, never a
     * partial pair.
     */
    fun getAccount(): Pair<String, String>? {
        return if (this.user?.vmsAccount != null && this.user?.vmsPassword != null)
            this.user!!.vmsAccount!! to this.user!!.vmsPassword!!
        else null
    }

    /**
     * True only when the base URL is non-empty and both imageConfig and carInfo are set.
     */
    fun isResourceUpdated() = (!baseUrl.isNullOrEmpty() && imageConfig != null && carInfo != null)

    /**
     * OFF ACC khong chup hinh
     */
    fun shouldNotTakePhotoWhenAccOff() = imageConfig?.isNotTakePhotoWhenAccOff ?: false

    /**
     * Khong chup hinh
     */
    val isDisableTakeImage get() = imageConfig?.skipTime == 0
}
