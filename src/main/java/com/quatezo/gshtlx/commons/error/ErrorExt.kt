/*
 * Maps a Throwable to a string resource, where UnknownHostException means no server connection,
 * and treats IllegalArgumentException or NullPointerException as bad credentials.
 */
package com.quatezo.gshtlx.commons.error

import com.quatezo.gshtlx.R
import java.net.UnknownHostException

fun Throwable.toMessageLocalized(): Int =
    when (this) {
        is UnknownHostException -> R.string.DisconnectToServer
        else -> R.string.ErrorUnknown
    }

fun Throwable.isAuthenticationIncorrect() = (this is IllegalArgumentException) || (this is NullPointerException)
