package com.quatezo.gshtlx.service.location.model.recived

import com.quatezo.gshtlx.commons.model.InstallApkFomRemote

//[KEY] [URL] [PACKAGE] [CLASS]
class RequestInstallApp(val message: String?) : BaseResponse<RequestInstallApp> {

    fun extractInstallApkInfo(): InstallApkFomRemote? {
        if (message == null || message.isBlank()) return null
        val listContent = makeClean(message, KEY).split(" ").filter { it.isNotBlank() }
        if (listContent.size < 2) return null
        return InstallApkFomRemote(url = listContent[0], packageName = listContent[1], className = listContent.getOrNull(2))
    }

    companion object {
        private const val KEY = "CMD INSTALLAPP"
        fun isRequestInstallAppFromCMD(message: String): Boolean {
            return message.startsWith("\$CMD INSTALLAPP") || message.startsWith("CMD INSTALLAPP")
        }
    }
}
