/*
 * Holds the login screen's shared types: a screen choice, three error types that each return a
 * string resource from resMessage, request payloads keyed by user id, and fixed Option codes.
 */
package com.quatezo.gshtlx.ui.component.login

import com.quatezo.gshtlx.R
import com.quatezo.gshtlx.commons.error.LocalizeMessageError

class LoginModel {
    enum class ScreenType {
        Main, Login
    }

    /**
     * Extends Error so it can travel as a Throwable through the error stream and still carry a
     * localizable message.
     */
    class UserNameEmpty: Error(), LocalizeMessageError {
        override fun resMessage(): Int {
            return R.string.UserNameEmpty
        }
    }

    class PasswordEmpty: Error(), LocalizeMessageError {
        override fun resMessage(): Int {
            return R.string.PasswordEmpty
        }

    }

    class AuthIncorrect : Error(), LocalizeMessageError {
        override fun resMessage(): Int {
            return R.string.UserOrPasswordIncorrect
        }
    }

    data class UserPermissionRequest(
        val userID: Int, val Type: Int
    )

    data class VehiclesRequest(
        val userID: Int, val groupID: String, val userType: Int
    )

    data class Option(
        val code: String, var imei: String? = null
    ) {
        /**
         * Each constant is one shared instance, and imei is a var, so an imei set on a constant is
         * seen by every later reader.
         */
        companion object {
            val CAM_CONFIG = Option("cam-image")
            val SOCKET_CONFIG = Option("location-socket")
            val GET_LATEST_VERSION = Option("latest-version")
            val DOMAIN_API = Option("url-api")
        }

    }
}
