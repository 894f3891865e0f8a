/*
 * Parses a stream command into a VideoStreamSetup from the two space-separated tokens left by
 * makeClean: a resolution, then an integer frame rate.
 */
package com.quatezo.gshtlx.service.location.model.recived

//[KEY] [resolution] [frame]
class RequestSetupStreamVideoDevice(val message: String?) :
        BaseResponse<RequestSetupStreamVideoDevice> {

    fun extractMessage(): VideoStreamSetup? {
        if (message == null || message.isBlank()) return null
        val clean = makeClean(message, KEY)
        val listContent = clean.split(" ")

        // The text is split on single spaces, so doubled spaces make empty tokens, which the blank
        // check below rejects.
        if (listContent.size < 2) return null
        val resolution = listContent[0].trim()
        // For "720p 30" this gives resolution "720p" and frame 30; a non-numeric frame becomes
        // null and rejects the whole message.
        val frame = listContent[1].trim().toIntOrNull()

        if (resolution.isBlank() || frame == null) return null

        return VideoStreamSetup(
            resolution = resolution,
            frameRate = frame
        )
    }

    companion object {
        private const val KEY = "CMD STREAM"
        fun isSetupVideoStreamVideo(message: String): Boolean {
            return message.startsWith("\$CMD STREAM") || message.startsWith("CMD STREAM")
        }
    }
}
