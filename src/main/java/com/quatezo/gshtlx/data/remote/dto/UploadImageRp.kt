/*
 * Result body of uploadImage, parsed by Gson; all three fields are declared nullable.
 */
package com.quatezo.gshtlx.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UploadImageRp(
        @SerializedName("Status")val status: String?,
        @SerializedName("Message")val message: String?,
        @SerializedName("Type")val type:String?)
