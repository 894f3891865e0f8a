package com.quatezo.gshtlx.utils

import android.os.StatFs

/**
 * Sizes in bytes of the removable SD card; 0 when it cannot be read.
 */
object StorageUtil {
    val totalMemorySize: Long
        get() = statFs()?.totalBytes ?: 0L

    fun getAvailableSdCardSize(): Long = statFs()?.availableBytes ?: 0L

    private fun statFs(): StatFs? = try {
        StatFs(FileUtils.rootPathSdCard())
    } catch (e: IllegalArgumentException) {
        null
    }
}
