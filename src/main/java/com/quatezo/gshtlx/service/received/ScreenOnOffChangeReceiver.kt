/*
 * Treats every screen broadcast alike, whether the screen turned on or off, since the intent is
 * never read. It logs, runs the inherited wake-up helper, then starts the image, location and TCP
 * keep-alive services.
 */
package com.quatezo.gshtlx.service.received

import android.content.Context
import android.content.Intent
import android.util.Log

import com.quatezo.gshtlx.service.images.ImageKeepAliveService
import com.quatezo.gshtlx.service.location.LocationKeepAliveService
import com.quatezo.gshtlx.service.tcp.TCPAliveService

class ScreenOnOffChangeReceiver : BaseBroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        Log.e("ScreenOnOff", "onReceive=-" + this.javaClass.simpleName)
        wakeUpIfNeed(context)
        ImageKeepAliveService.startFromReceiver(context);
        LocationKeepAliveService.startFromReceiver(context);
        TCPAliveService.startFromReceiver(context);
    }

}
