/*
 * Holds a camera photo-capture configuration that Gson fills from the JSON keys in the
 * annotations. The url decides whether the configuration is usable, and the configuration can be
 * turned into an ImageConfig.
 */
package com.quatezo.gshtlx.commons.model

import com.google.gson.annotations.SerializedName

data class CameraTakePhotoConfig(
    @SerializedName("CameraID")
    val cameraID: String?,
    @SerializedName("CameraViewID")
    val cameraViewID: String?,
    @SerializedName("CarID")
    val carID: String?,
    @SerializedName("CarLicenseNo")
    val carLicenseNo: String? = null,
    @SerializedName("CarPlate")
    val carPlate: String? = null,
    @SerializedName("Imei")
    val imei: String?,
    @SerializedName("NoneTakePhotoAccOff")
    val isNotTakePhotoWhenAccOff: Boolean,
    @SerializedName("OffSoundWarning")
    val offSoundWarning: Int?,
    @SerializedName("SendCSGT")
    val sendCSGT: Int?,
    @SerializedName("Type")
    val type: Int?,
    @SerializedName("Url")
    val url: String,
    @SerializedName("RuleID")
    private val skipTime: Int?,
) {
    val isValid: Boolean
        get() {
            return url.isNotBlank()
        }

    /**
     * The JSON key RuleID fills skipTime. When that key is absent, the value is null and 5 * 60 =
     * 300 is returned.
     */
    fun getSkipTime(): Int {
        return skipTime ?: 5 * 60
    }

    /**
     * A null type falls back to an empty string. The skip time goes through getSkipTime, so the
     * 300 default still applies.
     */
    fun toImageConfig() = ImageConfig(url, getSkipTime(), type?.toString() ?: "", isNotTakePhotoWhenAccOff)
}
