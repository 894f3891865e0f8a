package com.quatezo.gshtlx.service.location.model.recived

data class VideoStreamSetup(val ip: String, val port: Int)
