/*
 * Parses a periodic status message into door and air flags, three sensors and a fuel value.
 * response reports the socket, GPS and SD-card states as three 0/1 digits.
 */
package com.quatezo.gshtlx.service.tcp.model

import com.quatezo.gshtlx.service.location.LocationKeepAliveService
import com.quatezo.gshtlx.service.location.model.Sensor
import com.quatezo.gshtlx.utils.FileUtils
import timber.log.Timber

class PingReceivedPackage : BaseDriverReceived() {
    companion object {
        const val KEY = "PING"
    }

    override fun parser(message: String) {
        val msg = message.makeClear()
        try {
            val split = msg.split(",")
            // Only the exact text "1" counts as open; any other value in fields 3 or 4 means
            // closed.
            isDoorOpen = split[3] == "1"
            isAirOpen = split[4] == "1"

            // The sensor block needs at least 12 fields (indexes 5 to 11); shorter messages keep
            // the default sensors and a fuel value of 0.
            if (split.size > 11) {
                val sensor1 = Sensor(split[5], split[6].toInt())
                val sensor2 = Sensor(split[7], split[8].toInt())
                val sensor3 = Sensor(split[9], split[10].toInt())
                sensors = TCPSensor(sensor1, sensor2, sensor3)
                fuelSensor = split[11].toInt()
            }

        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    var fuelSensor = 0
    var isDoorOpen = false
        private set
    var isAirOpen = false
        private set
    var sensors: TCPSensor = TCPSensor()

    override fun response(): String {
        val socketStatus =
            if (LocationKeepAliveService.isSocketConnected()) 1 else 0
        val gpsStatus = if (LocationKeepAliveService.hasGPS) 1 else 0
        val sdCardStatus = if (FileUtils.hasSDCard()) 1 else 0
        // Example: socket connected, GPS present and no SD card give "$P@110*\r\n".
        return "$HEADER_RP$socketStatus$gpsStatus$sdCardStatus$END"
    }
}
