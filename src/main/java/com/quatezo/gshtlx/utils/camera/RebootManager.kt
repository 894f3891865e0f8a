/*
 * Runs one recovery sequence at a time: airplane mode on, wait 30 seconds, airplane mode off, wait
 * 5 seconds, then ask the camera to reboot. A shared flag rejects calls while a sequence is
 * pending and is reset on success or error.
 */
package com.quatezo.gshtlx.utils.camera

import android.content.Context
import com.quatezo.gshtlx.utils.AirplaneModeHelper
import com.quatezo.gshtlx.utils.extension.track
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import java.util.concurrent.TimeUnit

object RebootManager {
    private val compositeDisposable = CompositeDisposable()
    private var isRebooting = false

    fun rebootDevice(api: API?, context: Context) {
        if (api == null) {
            Timber.e("API is null, cannot reboot device")
            return
        }
        if (isRebooting) {
            Timber.e("Device is already rebooting")
            return
        }
        isRebooting = true
        // Drops any earlier subscription before starting a new sequence.
        compositeDisposable.clear()
        // Toggle airplane mode on for 30s, then off, wait 5s and reboot the camera
        val disposable = Observable.fromCallable {
            AirplaneModeHelper.setAirplaneMode(context, true)
        }.delay(30L, TimeUnit.SECONDS).map {
            AirplaneModeHelper.setAirplaneMode(context, false)
        }.delay(5L, TimeUnit.SECONDS).subscribe({
            api.rebootSystem()
            isRebooting = false
        }, {
            Timber.e(it)
            isRebooting = false
        })
        disposable.track(compositeDisposable)
    }
}
