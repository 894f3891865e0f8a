/*
 * Logs each received action, then either arms or cancels a repeating wake-up alarm, depending on
 * whether the action is "com.car.gotosleep". In both cases it restarts the three keep-alive
 * services. The alarm sends MyJobScheduler's wake-up action, limited to this package, so
 * MyJobScheduler's onReceive handles each tick. A companion flag shared by all instances stops the
 * alarm from being armed twice without a cancel in between.
 */
package com.quatezo.gshtlx.service.received

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log

import com.quatezo.gshtlx.service.images.ImageKeepAliveService
import com.quatezo.gshtlx.service.images.IntentActions
import com.quatezo.gshtlx.service.location.LocationKeepAliveService
import com.quatezo.gshtlx.service.tcp.TCPAliveService
import com.quatezo.gshtlx.utils.FileUtils

class DeviceSleepModeReceived : BaseBroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.e("DeviceSleepModeReceived", "onReceive=-" + this.javaClass.simpleName)

        // A missing action becomes "", which is logged and falls into the cancel branch.
        val action = intent.action ?: ""
        FileUtils.writeToSDFileWithDeviceLog(mutableListOf("DeviceSleepModeReceived", action))
        wakeUpIfNeed(context)
        if (action == "com.car.gotosleep") {
            setAlarmWakeupService(context)
        } else {
            cancelAlarm(context)
        }

        ImageKeepAliveService.startFromReceiver(context);
        LocationKeepAliveService.startFromReceiver(context);
        TCPAliveService.startFromReceiver(context)
    }

    private fun setAlarmWakeupService(context: Context) {
        // Repeated sleep broadcasts do nothing here until a non-sleep action clears the flag in
        // cancelAlarm.
        if (isSetAlarm) return
        isSetAlarm = true
        // Request code 0, this action and this package must match cancelAlarm's PendingIntent
        // exactly, or AlarmManager will not treat them as the same alarm.
        val pi = PendingIntent.getBroadcast(context, 0, Intent(MyJobScheduler.MY_JOB_SCHEDULER_WAKE_UP_DEVICE).setPackage(context.packageName), 0)
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        FileUtils.writeToSDFileWithDeviceLog(mutableListOf("DeviceSleepModeReceived", "setAlarmWakeupService"))
        // wake the device every 170 seconds while the car sleeps
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 2_50 * 680, 2_50 * 680, pi);
        // The CAR_GO_TO_SLEEP broadcast goes out only when the alarm is newly armed, not on
        // duplicate sleep actions.
        sendIntentCarGotoSleepMode(context)

    }

    private fun sendIntentCarGotoSleepMode(context: Context) {
        val intentMain = Intent(IntentActions.CAR_GO_TO_SLEEP)
        context.sendBroadcast(intentMain)
    }

    private fun cancelAlarm(context: Context) {
        // The flag is cleared and cancel is called even if no alarm was ever set, which leaves
        // nothing to cancel.
        isSetAlarm = false
        val pi = PendingIntent.getBroadcast(context, 0, Intent(MyJobScheduler.MY_JOB_SCHEDULER_WAKE_UP_DEVICE).setPackage(context.packageName), 0)
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        am.cancel(pi)
    }

    companion object {

        private var isSetAlarm = false
    }


}
