/*
 * Receives the repeating wake-up alarm, as well as any other broadcast it is registered for. On
 * each one it runs the wake-up helper, logs the action (or "" when absent) and restarts the image,
 * location and TCP keep-alive services.
 */
package com.quatezo.gshtlx.service.received

import android.content.Context
import android.content.Intent

import com.quatezo.gshtlx.service.images.ImageKeepAliveService
import com.quatezo.gshtlx.service.location.LocationKeepAliveService
import com.quatezo.gshtlx.service.tcp.TCPAliveService
import com.quatezo.gshtlx.utils.FileUtils

class MyJobScheduler : BaseBroadcastReceiver() {
    companion object {

        /**
         * The alarm armed by DeviceSleepModeReceived carries this action, so the string must stay
         * identical in both places.
         */
        const val MY_JOB_SCHEDULER_WAKE_UP_DEVICE = "com.quatezo.cam.intent.action.WAKE_UP_DEVICE"

    }
    override fun onReceive(context: Context, intent: Intent?) {
        wakeUpIfNeed(context)
        FileUtils.writeToSDFileWithDeviceLog(mutableListOf("MyJobScheduler", intent?.action?:""))

        ImageKeepAliveService.startFromReceiver(context);
        LocationKeepAliveService.startFromReceiver(context);
        TCPAliveService.startFromReceiver(context)
    }
}
