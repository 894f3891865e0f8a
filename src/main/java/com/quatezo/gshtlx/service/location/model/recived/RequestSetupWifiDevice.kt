/*
 * Parses a wifi command into a WifiSetup, reading the first two space-separated tokens left by
 * makeClean as the network name and the password.
 */
package com.quatezo.gshtlx.service.location.model.recived

//[KEY] [SSID] [PWS]
class RequestSetupWifiDevice(val message: String?) : BaseResponse<RequestSetupWifiDevice> {

    fun extractMessage(): WifiSetup? {
        if (message == null || message.isBlank()) return null
        val clean = makeClean(message, KEY)
        val listContent = clean.split(" ")

        // Tokens after the second are ignored, so a name or password that contains a space is cut
        // at that space; both parts must be non-blank.
        if (listContent.size < 2) return null
        val ssid = listContent[0].trim()
        val pws = listContent[1].trim()
        if (ssid.isBlank() || pws.isBlank()) return null

        return WifiSetup(
                name = ssid,
                password = pws
        )
    }

    companion object {
        private const val KEY = "CMD WIFI"
        fun isSetupWifiDevice(message: String): Boolean {
            return message.startsWith("\$CMD WIFI") || message.startsWith("CMD WIFI")
        }
    }
}
