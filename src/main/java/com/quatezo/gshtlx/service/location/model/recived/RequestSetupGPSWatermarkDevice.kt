/*
 * Detects a watermark command and turns the first space-separated token that makeClean leaves into
 * a DRVWaterMarkSetup.
 */
package com.quatezo.gshtlx.service.location.model.recived

//[KEY] [1|0]
class RequestSetupGPSWatermarkDevice(val message: String?) : BaseResponse<RequestSetupGPSWatermarkDevice> {

    fun extractMessage(): DRVWaterMarkSetup? {
        if (message == null || message.isBlank()) return null
        val clean = makeClean(message, KEY)
        val listContent = clean.split(" ")
        if (listContent.isEmpty()) return null
        // Only the first token counts; if the cleaned text starts with a space, this token is
        // empty and null is returned.
        val waterMarkEnable = listContent[0].trim()
        if (waterMarkEnable.isBlank()) return null
        // A token of "1" enables the watermark, and any other non-blank token, such as "0",
        // disables it.
        return DRVWaterMarkSetup(
                isEnable = waterMarkEnable == WATERMARK_ENABLE
        )
    }

    companion object {
        private const val KEY = "CMD WATERMARK"
        private const val WATERMARK_ENABLE = "1"
        fun isSetupDVRWaterMark(message: String): Boolean {
            return message.startsWith("\$CMD WATERMARK") || message.startsWith("CMD WATERMARK")
        }
    }
}
