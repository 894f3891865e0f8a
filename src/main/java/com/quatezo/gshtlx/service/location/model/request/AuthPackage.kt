/*
 * Builds the binary login packet from an IMEI and a millisecond timestamp. It carries a device id,
 * the UTC time and date, and a 24-byte password folded from those with a fixed key, all framed by
 * BasePackage's header and terminator.
 */
package com.quatezo.gshtlx.service.location.model.request

import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.util.Date

data class AuthPackage(val imei: String, val time: Long) : BasePackage() {
    override fun encode(): ByteArray {
        val timeStr = timeUTC.format(Date(time))
        val dateStr = dateUTC.format(Date(time))
        val deviceId = imei.deviceId()
        val d = deviceId + timeStr + dateStr
        val dChars = d.toCharArray()
        Timber.d("DeviceId - Time - Date ($deviceId, $timeStr, $dateStr)")
        // d needs at least 24 chars: a 15-digit IMEI gives a 12-char id, plus 6 for time and 6 for
        // date.
        val rawPassword = ByteArray(24)
        val keyChars = "\$@VCOMSAT#".toCharArray()
        // Each of the first 24 chars is XORed with every key char
        for (i in 0 until 24) {
            rawPassword[i] = dChars[i].code.toByte()
            for (k in keyChars.indices) {
                rawPassword[i] = (keyChars[k].code xor rawPassword[i].toInt()).toByte()
            }
        }

        val deviceIdBFE = deviceId.toByteArray()
        val timeBFE = timeStr.toByteArray()
        val dateBFE = dateStr.toByteArray()
        val imeiBFE = imei.toByteArray()
        val buffer = ByteArrayOutputStream()
        buffer.write(header.toByteArray())
        buffer.write(0x81)
        buffer.write(deviceIdBFE)
        buffer.write(timeBFE)
        buffer.write(dateBFE)
        buffer.write(rawPassword)
        buffer.write(imeiBFE)
        buffer.write(end.toByteArray())
        val bytes = buffer.toByteArray()
        Timber.d("encode-${bytes.toOctString()}")
        return bytes
    }
}

/**
 * Renders each byte as its signed decimal value with no separator, so 0x81 appears as -127.
 */
fun ByteArray.toOctString(): String {
    return joinToString("") { it.toString() }
}

/**
 * Drops the first three characters and the last one, then prepends 0. Input shorter than 4 chars
 * throws.
 */
fun String.deviceId(): String {
    val id = substring(3, length - 1)
    return "0$id"
}
