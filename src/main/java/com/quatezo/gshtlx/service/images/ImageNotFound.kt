package com.quatezo.gshtlx.service.images

/**
 * A NullPointerException subtype with a default message, so NullPointerException handlers also
 * catch it.
 */
class ImageNotFound(message: String = "Image not found") : NullPointerException(message)
