/*
 * Socket result callback that logs success through Timber and ignores errors.
 */
package com.quatezo.gshtlx.service.location

import timber.log.Timber

class SendDeviceDataCallback : SocketResultCallback {
    override fun onSuccess() {
        Timber.e("sendDeviceData success")
    }

    override fun onError(error: Exception) {

    }

}
