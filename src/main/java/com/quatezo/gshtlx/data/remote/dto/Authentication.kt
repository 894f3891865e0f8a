package com.quatezo.gshtlx.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Users/Login answer; a missing UserID means the credentials were refused.
 */
data class Authentication(
        @SerializedName("UserID") val userID: Int?,
        val vmsAccount: String?,
        val vmsPassword: String?)
