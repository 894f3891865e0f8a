package com.quatezo.gshtlx.data.local.model

/**
 * Every field but uid is nullable, so readers must handle absent values.
 */
data class ImageEntity(
    val uid: String,
    val lat: Double?,
    val lng: Double?,
    val channel: Int?,
    val timeStamp: Long?,
    val filePath: String?,
    val hasWriteText: Boolean?
)
