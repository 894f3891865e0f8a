/*
 * Image capture settings, valid with a non-blank base URL and skipTime ≥ 0; AppData treats a
 * skipTime of 0 as capture disabled.
 */
package com.quatezo.gshtlx.commons.model

data class ImageConfig(
        val baseUrl: String,
        val skipTime: Int,
        val type: String,
        val isNotTakePhotoWhenAccOff: Boolean = false
) {
    val isValid: Boolean get() {
        return baseUrl.isNotBlank() && skipTime >= 0
    }
}
