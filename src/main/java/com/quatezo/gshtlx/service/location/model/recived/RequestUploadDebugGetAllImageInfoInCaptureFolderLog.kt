/*
 * Only detects an upload request for capture-folder image info; the prefix test accepts the
 * command with or without a leading dollar sign.
 */
package com.quatezo.gshtlx.service.location.model.recived

class RequestUploadDebugGetAllImageInfoInCaptureFolderLog(val message: String?) : BaseResponse<RequestUploadDebugGetAllImageInfoInCaptureFolderLog> {
    companion object {

        fun isUploadDebugGetAllImageInfoInCaptureFolderLog(message: String): Boolean {
            return message.startsWith("\$CMD UPLOADLOGCAP") || message.startsWith("CMD UPLOADLOGCAP")
        }
    }

}
