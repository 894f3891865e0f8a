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
        // Compared part by part, a missing part counting as 0, so "1.6" is newer than "1.5.1";
        // a non-numeric part of latestVersion throws NumberFormatException.
        val expectVersion = currentVersion.trim().split(".").map { it.toInt() }
        val latest = latestVersion.trim().split(".").map { it.toInt() }
        for (i in 0 until maxOf(expectVersion.size, latest.size)) {
            val current = expectVersion.getOrElse(i) { 0 }
            val next = latest.getOrElse(i) { 0 }
            if (current != next) return current < next
        }
        return false
    }
}
