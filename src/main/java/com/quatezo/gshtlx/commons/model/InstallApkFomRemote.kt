/*
 * Holds a URL together with the package and optional class name of an app.
 */
package com.quatezo.gshtlx.commons.model

data class InstallApkFomRemote(
        val url: String,
        val packageName: String,
        val className: String?
)
