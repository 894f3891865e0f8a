/*
 * Reports true only on devices running an Android version older than Oreo.
 */
package com.quatezo.gshtlx.utils

import android.os.Build

object CommonsUtils {

    val isRunBackground: Boolean
        get() = Build.VERSION.SDK_INT < Build.VERSION_CODES.O
}
