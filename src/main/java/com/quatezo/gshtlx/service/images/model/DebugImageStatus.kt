package com.quatezo.gshtlx.service.images.model

/**
 * Counters of the image service since it started, sent in the debug package: capture requests,
 * photos taken, uploads and re-uploads done, and the last error code of each step.
 */
class DebugImageStatus {
    var requestCount = 0
        private set
    var takePhotoSuccessCount = 0
        private set
    var uploadPhotoSuccessCount = 0
        private set
    var reUploadPhotoSuccessCount = 0
        private set
    var lastErrorCodeTakePhoto: String? = null
        private set
    var lastErrorCodeUploadPhoto: String? = null
        private set

    @Synchronized fun increaseRequestCount() { requestCount++ }
    @Synchronized fun increaseTakePhotoSuccessCount() { takePhotoSuccessCount++ }
    @Synchronized fun increaseUploadPhotoSuccessCount() { uploadPhotoSuccessCount++ }
    @Synchronized fun increaseReUploadPhotoSuccessCount() { reUploadPhotoSuccessCount++ }

    fun updateLastErrorCodeTakePhoto(code: String) { lastErrorCodeTakePhoto = code }
    fun updateLastErrorCodeUploadPhoto(code: String) { lastErrorCodeUploadPhoto = code }
}
