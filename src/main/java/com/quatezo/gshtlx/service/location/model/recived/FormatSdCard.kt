/*
 * Marker type whose companion recognises the format SD card command, with or without a leading
 * dollar sign.
 */
package com.quatezo.gshtlx.service.location.model.recived

/**
 * Format
 * $CMD FORMATSD
 */
class FormatSdCard : BaseResponse<FormatSdCard> {

  companion object {
    fun isFormatSdCard(message: String) =
      message.startsWith("\$CMD FORMATSD") || message.startsWith("CMD FORMATSD")
  }

}
