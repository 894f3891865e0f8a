/*
 * Recognises the ENABLEDEBUGLOCALLOG command by its prefix, and isEnable reads the trailing flag
 * from the message.
 */
package com.quatezo.gshtlx.service.location.model.recived

/*
Config lay thong tin log
*/
class RequestEnableDebugLocationLog(val message: String?) :
        BaseResponse<RequestEnableDebugLocationLog> {
    /**
     * Only the text ENABLEDEBUGLOCALLOG1, in any case, enables logging; a null message or any
     * other suffix gives false.
     */
    fun isEnable() = message?.contains("ENABLEDEBUGLOCALLOG1", true) == true

    companion object {

        fun isEnableDebugLocationLog(message: String): Boolean {
            return message.startsWith("\$CMD ENABLEDEBUGLOCALLOG") || message.startsWith("CMD ENABLEDEBUGLOCALLOG")
        }
    }

}
