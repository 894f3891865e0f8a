/*
 * Car record Gson fills from JSON; only the license number is declared nullable.
 */
package com.quatezo.gshtlx.data.remote.dto

import com.google.gson.annotations.SerializedName

class CarInfoResponse(
        @SerializedName("CarID")var carID: String,
        @SerializedName("CarPlate")var carPlate: String,
        @SerializedName("CarLicenseNo")var carLicenseNo: String?,)
