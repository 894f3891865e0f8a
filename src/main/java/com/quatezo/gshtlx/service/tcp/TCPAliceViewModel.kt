/*
 * Parses comma-separated text messages from a TCP link and answers each through a TCPCallback with
 * a list of replies. Messages whose first field is not the expected header are tried as report
 * requests, and the report export runs on a background scheduler. Otherwise the second field picks
 * a handler for driver cards, speed values or pings. Driver messages switch between login and
 * logout using lastDriver, the latest location speed and the stored current driver, then publish
 * events to LocationKeepAliveService and set driverState. Pings refresh the shared timestamp that
 * isRfidConnected reads, and the tracked subscriptions live until onDeInit clears them.
 */
package com.quatezo.gshtlx.service.tcp

import com.quatezo.gshtlx.App
import com.quatezo.gshtlx.commons.model.AudioType
import com.quatezo.gshtlx.service.location.LocationKeepAliveService
import com.quatezo.gshtlx.service.location.isUpdate
import com.quatezo.gshtlx.service.location.model.CarStatus
import com.quatezo.gshtlx.service.tcp.model.BaseDriverReceived
import com.quatezo.gshtlx.service.tcp.model.DriverEventWrapper
import com.quatezo.gshtlx.service.tcp.model.DriverReceivedPackage
import com.quatezo.gshtlx.service.tcp.model.DriverStatePackage
import com.quatezo.gshtlx.service.tcp.model.PingReceivedPackage
import com.quatezo.gshtlx.service.tcp.model.report.BaseReportRequest
import com.quatezo.gshtlx.service.tcp.model.toModelEntity
import com.quatezo.gshtlx.utils.extension.speedKmPerHour
import com.quatezo.gshtlx.utils.extension.track
import com.quatezo.gshtlx.utils.extension.backGroundScheduler
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class TCPAliceViewModel() {

    companion object {
        /**
         * Kept in the companion, so every instance shares it; it is overwritten with the third
         * field of each SPEED message.
         */
        var SPEED: Int = 0

        //ms
        private var lastTimeReceivedPing: Long = 0
        fun isRfidConnected(): Boolean {
            // True only if a ping arrived within the last 60000 ms: a ping 45 s ago gives true,
            // one 61 s ago gives false. The timestamp starts at 0, so this stays false until the
            // first ping.
            return System.currentTimeMillis() - lastTimeReceivedPing < 60000
        }
    }

    private val cDisposableLifecycle = CompositeDisposable()

    private val localRepository get() = App.shared.localRepository

    fun handlePackage(message: String, callback: TCPCallback) {
        val fields = message.split(",")
        // A message with a single field, or with any first field other than the header, ends up
        // here.
        if (fields.size <= 1 || fields[0] != BaseDriverReceived.HEADER) {

            if (BaseReportRequest.isReport(message)) {
                val request = BaseReportRequest.extract(message)

                // The elvis fallback covers a null request from extract, so the peer still gets an
                // empty reply.
                request?.exportReport(localRepository)
                    ?.backGroundScheduler() // the reply is written to the socket here: not on the main thread
                    ?.subscribe({
                        callback.onResponse(it)
                    }, {
                        // A failed export still answers, with an empty list.
                        callback.onResponse(emptyList())
                        Timber.e(it)
                    })
                    ?.track(cDisposableLifecycle)
                    ?: callback.onResponse(emptyList())

                return
            }

            callback.onResponse(emptyList())
            return
        }
        // fields[1] is always present here, because the check above needs at least two fields.
        when (fields[1]) {
            DriverReceivedPackage.KEY -> {
                val drp = DriverReceivedPackage()
                drp.parser(message)
                onSaveDriver(drp, callback)
            }

            "SPEED" -> {
                SPEED = fields[2].toInt()
                callback.onResponse(emptyList())
            }

            PingReceivedPackage.KEY -> {
                val prp = PingReceivedPackage()
                prp.parser(message)
                updateVehicleStatus(prp)
                // The vehicle status is published before the ping's reply is sent.
                callback.onResponse(mutableListOf(prp.response()))
            }

            else -> {
                callback.onResponse(emptyList())
            }
        }
    }

    /**
     * Holds the last card accepted for login. The same card arriving again right after it logs
     * that driver out.
     */
    private var lastDriver: DriverReceivedPackage? = null
    private fun onSaveDriver(driver: DriverReceivedPackage, callback: TCPCallback) {
        if (driver.isInValid()) {
            Timber.e("onSaveDriver-invalid")
            callback.onResponse(mutableListOf(driver.response()))
            return
        }

        val latestLocation = LocationKeepAliveService.latestLocation
        val isRecordToday = latestLocation != null && latestLocation.isUpdate()
        // A switch is refused while the location is current per isUpdate and the speed is above 3
        // km/h. At 10 km/h the alert plays and the reply goes back with no state change.
        if (isRecordToday && latestLocation?.speedKmPerHour!! > 3) {
            App.shared.playAlert(AudioType.NotAllowSwitchDriver)
            callback.onResponse(mutableListOf(driver.response()))
            return
        }


        // A repeat of the same card logs out. lastDriver is cleared so the next tap logs in again.
        if (lastDriver != null && lastDriver == driver) {
            Timber.e("onSaveDriver-exist")
            lastDriver = null
            LocationKeepAliveService.pSDriverUpdatedEvent.onNext(
                DriverEventWrapper(
                    false,
                    null
                )
            )
            App.shared.playAlert(AudioType.LogoutDriver)
            driverState = DriverStatePackage(DriverStatePackage.State.Logout)
            callback.onResponse(mutableListOf(driver.response()))
            return
        }
        // Set before the asynchronous lookup, so a repeat tap that arrives during the lookup is
        // already treated as a logout.
        lastDriver = driver

        // A card equal to the stored current driver maps to Pair(false, null), meaning logout. A
        // different card maps to a new entity, meaning login.
        localRepository.currentDriverEntity
            .map { existDriver ->
                // exist
                if (driver.equals(existDriver)) {
                    Pair(false, null)
                } else {
                    val newDriver = driver.toModelEntity()
                    Pair(true, newDriver)
                }
            }
            .backGroundScheduler()
            .subscribe({
                if (it.second != null) {
                    LocationKeepAliveService.pSDriverUpdatedEvent.onNext(
                        DriverEventWrapper(
                            true,
                            it.second!!
                        )
                    )
                    App.shared.playAlert(AudioType.SwitchDriver)
                    driverState = DriverStatePackage(DriverStatePackage.State.Login)
                    callback.onResponse(mutableListOf(driver.response()))
                } else {
                    // The stored driver matched this card, so this is a logout. lastDriver is
                    // reset so that the next tap starts a fresh login.
                    lastDriver = null
                    LocationKeepAliveService.pSDriverUpdatedEvent.onNext(
                        DriverEventWrapper(
                            false,
                            null
                        )
                    )
                    App.shared.playAlert(AudioType.LogoutDriver)
                    driverState = DriverStatePackage(DriverStatePackage.State.Logout)
                    callback.onResponse(mutableListOf(driver.response()))

                    Timber.e("onSaveDriver-exist2")
                }

            }, {
                // On a lookup error a reply is still sent, and driverState and lastDriver stay
                // unchanged.
                Timber.e(it)
                callback.onResponse(mutableListOf(driver.response()))
            })
            .track(cDisposableLifecycle)
    }

    private fun updateVehicleStatus(ping: PingReceivedPackage) {
        // isRfidConnected measures its 60 s window from this time.
        lastTimeReceivedPing = System.currentTimeMillis()
        LocationKeepAliveService.pSVehicleStatusEvent.onNext(
            CarStatus(
                ping.isDoorOpen,
                ping.isAirOpen,
                ping.fuelSensor,
                ping.sensors
            )
        )
    }

    /**
     * Null until the first login or logout in onSaveDriver sets it.
     */
    var driverState: DriverStatePackage? = null

    fun onDeInit() {
        // clear disposes every tracked subscription, pending report exports and driver lookups
        // included, and leaves the composite usable for later messages.
        cDisposableLifecycle.clear()
    }
}
