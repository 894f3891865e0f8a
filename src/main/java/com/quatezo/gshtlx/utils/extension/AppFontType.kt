/*
 * Names the four font weights the app's text styling can choose between.
 */
package com.quatezo.gshtlx.utils.extension

enum class AppFontType {
    Bold,
    SemiBold,
    Regular,
    Light
}
