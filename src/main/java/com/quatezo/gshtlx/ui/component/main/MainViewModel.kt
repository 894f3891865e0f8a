package com.quatezo.gshtlx.ui.component.main

import android.content.Context
import com.quatezo.gshtlx.service.images.ImageKeepAliveService
import com.quatezo.gshtlx.service.location.LocationKeepAliveService
import com.quatezo.gshtlx.service.tcp.TCPAliveService
import com.quatezo.gshtlx.ui.base.BaseViewModel
import javax.inject.Inject

class MainViewModel @Inject constructor() : BaseViewModel()

/**
 * Starts the location, image and TCP keep-alive services; each skips the start when already alive.
 */
fun startMyService(context: Context) {
    LocationKeepAliveService.actionStart(context)
    ImageKeepAliveService.actionStart(context)
    TCPAliveService.actionStart(context)
}
