package com.quatezo.gshtlx.service.images.model

/**
 * When the image service was created, in epoch milliseconds.
 */
data class ServiceTimeCreated(val time: Long = System.currentTimeMillis())
