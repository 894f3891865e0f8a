/*
 * Runs the shared wake-up helper when its broadcast arrives, then starts the image, location and
 * TCP keep-alive services in that order. The intent is never read, so every action it is
 * registered for gets the same handling.
 */
package com.quatezo.gshtlx.service.received

import android.content.Context
import android.content.Intent
import android.util.Log

import com.quatezo.gshtlx.service.images.ImageKeepAliveService
import com.quatezo.gshtlx.service.location.LocationKeepAliveService
import com.quatezo.gshtlx.service.tcp.TCPAliveService

class BootUpReceiver : BaseBroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        Log.e("BootUpReceiver", "onReceive=-" + this.javaClass.simpleName)


        wakeUpIfNeed(context)


        ImageKeepAliveService.startFromReceiver(context)
        LocationKeepAliveService.startFromReceiver(context)
        TCPAliveService.startFromReceiver(context)
    }
}
