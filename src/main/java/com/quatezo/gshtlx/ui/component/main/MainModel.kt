/*
 * Defines ImageRequest, an image record whose properties Gson maps to the JSON keys in each
 * SerializedName, for example imei to "Imei" and time to "TimeImage".
 */
package com.quatezo.gshtlx.ui.component.main

import com.google.gson.annotations.SerializedName

class MainModel {
    /**
     * If no speed is passed, it is "0". carID and carPlate are var, so they can change after
     * creation, while every other field stays fixed.
     */
    data class ImageRequest(
        @SerializedName("Imei")
        val imei: String,
        @SerializedName("TimeImage")
        val time: String,
        @SerializedName("ImageChanel")
        val channel: String,
        @SerializedName("path")
        val path: String,
        @SerializedName("Lat")
        val lat: String,
        @SerializedName("Lng")
        val lng: String,
        @SerializedName("Speed")
        val speed: String ="0",
        @SerializedName("Address")
        val address: String,
        @SerializedName("Type")
        val type: String,
        @SerializedName("CarID")
        var carID: String,
        @SerializedName("CarPlate")
        var carPlate: String,
        @SerializedName("IsWritedText")
        val isWritedText: Boolean
    )
}
