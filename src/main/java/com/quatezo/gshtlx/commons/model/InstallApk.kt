/*
 * Describes an APK to install by file name, package, optional class name and minSizeApk.
 */
package com.quatezo.gshtlx.commons.model

data class InstallApk(
    val fileApkName: String,
    val packageName: String,
    val className: String?,
    val minSizeApk: Int
) {

    companion object {

        /**
         * Only the file name varies; the package, the class and a minSizeApk of 5 are fixed.
         */
        fun getCamApk(fileApkName: String): InstallApk {
            return InstallApk(
                fileApkName, "com.quatezo.cam",
                "com.quatezo.gshtlx.ui.component.splash.SplashActivity", 5
            )
        }

    }

}
