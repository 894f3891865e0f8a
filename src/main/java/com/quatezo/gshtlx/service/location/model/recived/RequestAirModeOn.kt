/*
 * Recognises the air-mode-on command by its prefix, using a static check.
 */
package com.quatezo.gshtlx.service.location.model.recived

/*
Config di luon o AirMode
$CMD AIRMODEON
*/
class RequestAirModeOn(val message: String?) :
    BaseResponse<RequestAirModeOn> {
    companion object {
        private const val KEY = "CMD AIRMODEON"
        fun isConfigAirModeOn(message: String): Boolean {
            // In a Kotlin string, "$$KEY" is a literal dollar sign followed by the value of KEY.
            return message.startsWith("$$KEY") || message.startsWith(KEY)
        }
    }
}
