/*
 * Recognises the DELETESAVEDWIFI command, with or without a leading dollar sign; the class itself
 * only carries the message.
 */
package com.quatezo.gshtlx.service.location.model.recived

/******
 * Xoa file wifi
$CMD DELETESAVEDWIFI
 */
class RequestDeleteBackupHostWifiFile(val message: String?) :
        BaseResponse<RequestDeleteBackupHostWifiFile> {

    companion object {
        fun isRequestDeleteBackupHostWifiFile(message: String): Boolean {
            return message.startsWith("\$CMD DELETESAVEDWIFI") || message.startsWith("CMD DELETESAVEDWIFI")
        }
    }

}
