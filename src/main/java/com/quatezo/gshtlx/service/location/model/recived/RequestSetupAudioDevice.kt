/*
 * Detects audio setup commands and turns their payload into an AudioSetup by cleaning it with the
 * CMD AUDIO key and reading the first word.
 */
package com.quatezo.gshtlx.service.location.model.recived

class RequestSetupAudioDevice(val message: String?) : BaseResponse<RequestSetupAudioDevice> {

  fun extractMessage(): AudioSetup? {
    if (message.isNullOrBlank()) return null
    val messageClean = makeClean(message, KEY)
    val audio = messageClean.split(" ").getOrNull(0)?.trim() ?: return null
    // For example, "$CMD AUDIO 1" cleans to "1", which gives isEnable true; any other non-blank
    // first word gives false.
    return if (audio.isBlank()) null else AudioSetup(isEnable = audio == AUDIO_ENABLE)
  }

  companion object {

    private const val AUDIO_ENABLE = "1"
    private const val KEY = "CMD AUDIO"

    fun isSetupAudio(message: String) =
      message.startsWith("\$CMD AUDIO") || message.startsWith("CMD AUDIO")
  }

}
