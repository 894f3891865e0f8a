/*
 * Stored image record whose isValidData accepts it only if it has a timestamp, its file exists and
 * it is at most 48 hours old.
 */
package com.quatezo.gshtlx.data.local.model

import com.quatezo.gshtlx.utils.FileUtils

data class ImageEntity(
    val uid: String,
    val lat: Double?,
    val lng: Double?,
    val channel: Int?,
    val timeStamp: Long?,
    val filePath: String?,
    val hasWriteText: Boolean?
)

fun ImageEntity.isValidData(): Boolean {
    if (timeStamp == null) {
        return false
    }
    /**
     * timeStamp is compared in seconds here; 48 hours is 172,800 s.
     */
    val offset = System.currentTimeMillis()/1000 - timeStamp

    return FileUtils.isFileExists(filePath ?: "") && offset <= 48*60*60
}
