/*
 * Recognises a volume command, with or without a leading dollar sign, and reads its level by
 * joining every digit in the message into one integer.
 */
package com.quatezo.gshtlx.service.location.model.recived

import timber.log.Timber

class RequestSetupAudioVolume(val message: String?) : BaseResponse<RequestSetupAudioVolume> {
    companion object {

        fun isSetupAudioVolume(message: String): Boolean {
            return message.startsWith("\$CMD VOLUME") || message.startsWith("CMD VOLUME")
        }
    }

    fun getVolume(): Int? {
        if (message.isNullOrEmpty()) {
            return null
        }
        // No digits gives an empty string, and a number too large for Int fails to parse; both
        // throw, and runCatching turns either into null.
        return kotlin.runCatching {
            val digits = message.trim().filter { it.isDigit() }
            digits.trim().apply {
                Timber.e("XXXX--volume-$this")
            }.toInt()
        }.getOrNull()
    }

}
