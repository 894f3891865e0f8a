/*
 * Wraps a raw message, and its companion detects the DUNGGUILAI command, with or without a leading
 * dollar sign.
 */
package com.quatezo.gshtlx.service.location.model.recived

class RequestDeleteTripPackageDevice(val message: String?) : BaseResponse<RequestDeleteTripPackageDevice> {

  companion object {
    fun isDeleteTripUnSend(message: String): Boolean {
      return message.startsWith("\$CMD DUNGGUILAI") || message.startsWith("CMD DUNGGUILAI")
    }
  }
}
