/*
 * Gson-parsed reply holding a single nullable Status string.
 */
package com.quatezo.gshtlx.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UploadLogResponse(
        @SerializedName("Status") val status: String?
)
