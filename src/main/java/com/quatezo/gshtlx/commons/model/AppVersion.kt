package com.quatezo.gshtlx.commons.model

data class AppVersion(val latestVersion: String,
                      val forceUpdate: Boolean?,
                      val url: String,
                      val fileName: String) {
    val isValid: Boolean
        get() = latestVersion.isNotBlank() && url.isNotBlank() && fileName.isNotBlank()

    fun isOutOfDate(): Boolean {
        val currentVersion = "1.5.1"
        if (currentVersion == latestVersion) {
            return false
        }
        // Dots are stripped before comparing, so "1.5.1" becomes 151; a non-numeric latestVersion
        // throws NumberFormatException.
        val expectVersion = currentVersion.trim().replace(".", "").toInt()
        return expectVersion < latestVersion.trim().replace(".", "").toInt()
    }
}
