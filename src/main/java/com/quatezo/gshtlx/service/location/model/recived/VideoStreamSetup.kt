/*
 * Holds a video stream setting as a resolution string and an integer frame rate.
 */
package com.quatezo.gshtlx.service.location.model.recived

data class VideoStreamSetup(val resolution: String, val frameRate: Int)
