/*
 * Only detects the upload request for the trip-sending debug log, matching its command with or
 * without a leading dollar sign.
 */
package com.quatezo.gshtlx.service.location.model.recived

class RequestUploadDebugSendTripLog(val message: String?) : BaseResponse<RequestUploadDebugSendTripLog> {
    companion object {

        fun isUploadDebugLogSendTrip(message: String): Boolean {
            return message.startsWith("\$CMD UPLOADDEBUGLOGSENDTRIP") || message.startsWith("CMD UPLOADDEBUGLOGSENDTRIP")
        }
    }

}
