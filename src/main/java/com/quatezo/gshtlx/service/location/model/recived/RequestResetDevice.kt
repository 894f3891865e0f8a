package com.quatezo.gshtlx.service.location.model.recived

/**
 * Reboot the device
 * $CMD RESET
 */
class RequestResetDevice : BaseResponse<RequestResetDevice> {

  companion object {
    fun isResetDevice(message: String) =
      message.startsWith("\$CMD RESET") || message.startsWith("CMD RESET")
  }
}
