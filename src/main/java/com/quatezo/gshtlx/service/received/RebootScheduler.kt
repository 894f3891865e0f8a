/*
 * On any broadcast it runs the wake-up helper and then asks the camera API to reboot the system,
 * but only while the local clock is in the first half hour after midnight.
 */
package com.quatezo.gshtlx.service.received

import android.content.Context
import android.content.Intent

import com.quatezo.gshtlx.utils.camera.API

import java.util.Calendar

import timber.log.Timber

class RebootScheduler : BaseBroadcastReceiver() {
    companion object {
        const val REBOOT_DEVICE = "com.quatezo.cam.intent.action.REBOOT_DEVICE"
    }
    override fun onReceive(context: Context, intent: Intent?) {
        wakeUpIfNeed(context)
        Timber.d("XXXX--RebootScheduler-reboot device")
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        // Calendar.getInstance uses the default time zone. At 00:15, hour is 0 and minute is 15,
        // so the device reboots. At 00:30 or 23:59 nothing happens beyond the wake-up and the log.
        if (hour == 0 && minute < 30) {
            Timber.d("XXXX--RebootScheduler-reboot device2")
            val camApi = API(context)
            camApi.rebootSystem()
        }
    }

}
