/*
 * Recognises the ACCSPEED command by its prefix and reads from the stored message whether the
 * command turns the feature on.
 */
package com.quatezo.gshtlx.service.location.model.recived

/*
Config lay toc do khi tat may
*/
class RequestConfigSpeedWhenAccOff(val message: String?) :
        BaseResponse<RequestConfigSpeedWhenAccOff> {
    /**
     * The match ignores case, and a null message gives false.
     */
    fun isEnable() = message?.contains("ACCSPEED ON", true) == true

    companion object {

        fun isConfigGetSpeedWhenAccOff(message: String): Boolean {
            return message.startsWith("\$CMD ACCSPEED") || message.startsWith("CMD ACCSPEED")
        }
    }
}
