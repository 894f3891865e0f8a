package com.quatezo.gshtlx.utils

import android.os.Build
import android.provider.Settings
import com.quatezo.gshtlx.App

object SystemUtils {
    /**
     * Global setting in which the DVR keeps its GPS watermark switch (1 on).
     */
    const val KEY_DVR_WATERMARK = "dvr_watermark"

    val isCam08: Boolean
        get() = Build.MODEL.contains("CAM08", true)

    fun isWatermarkEnable(): Boolean =
        Settings.Global.getInt(App.context.contentResolver, KEY_DVR_WATERMARK, 0) == 1
}
