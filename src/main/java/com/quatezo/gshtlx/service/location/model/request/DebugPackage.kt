/*
 * Builds a one-line debug status packet from device settings and counters. encode reads the
 * constructor values and the live SD card space, and turns each into a labeled token. It joins the
 * tokens with spaces between header, the literal 5 and end. It then logs a copy with the Wi-Fi
 * password masked and returns the bytes. A missing optional object becomes 0 or empty text, but
 * the two error codes print as null.
 */
package com.quatezo.gshtlx.service.location.model.request

import com.quatezo.gshtlx.service.images.model.DebugImageStatus
import com.quatezo.gshtlx.service.images.model.ServiceTimeCreated
import com.quatezo.gshtlx.service.location.model.WifiHostConfiguration
import com.quatezo.gshtlx.utils.FileUtils
import com.quatezo.gshtlx.utils.StorageUtil

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import timber.log.Timber

class DebugPackage(
    private val isConnectedRfid: Boolean,
    private val currentSpeedLimit: Int,
    private val currentWorkingTime: Int,
    private val isEnableAlert: Boolean,
    private val serviceTimeCreated: ServiceTimeCreated?,
    private val debugImageStatus: DebugImageStatus?,
    private val intervalTakePhotoTime: Long,
    private val isWatermarkEnable: Boolean,
    private val isAudioEnable: Boolean,
    private val wifiHostConfiguration: WifiHostConfiguration?,
    private val audioVolume: Int,
    private val carAppManagerVersion: String
) : BasePackage() {

    companion object {
        /**
         * This single formatter is shared by every instance. It renders only the hour, minute and
         * second of the service time on a 24-hour clock, using the device's default locale.
         */
        val simpleDateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
    }

    override fun encode(): ByteArray {
        val rfId = "RF:${if (isConnectedRfid) "1" else "0"}"
        val vMax = "Vmax:${currentSpeedLimit}"
        val nd91 = "ND91:${currentWorkingTime}"
        val setupLoa = "Loa:${if (isEnableAlert) "ON" else "OFF"}"
        // -1 marks a missing SD card; otherwise the value from StorageUtil is used as is.
        val availableSdCardSize = if (FileUtils.hasSDCard()) StorageUtil.getAvailableSdCardSize() else -1L
        // A positive size is divided by 1024*1024 with integer division, so 5,767,168 becomes 5;
        // zero and -1 pass through unchanged.
        val sdCard = "SDCardAvailable:${if (availableSdCardSize > 0) availableSdCardSize / (1024 * 1024) else availableSdCardSize}"
        // Four counters and then the photo interval are joined with dashes, and each counter is 0
        // when debugImageStatus is null. The two last error codes follow after two spaces.
        val camera =
            "Cam:${debugImageStatus?.requestCount ?: 0}-${debugImageStatus?.takePhotoSuccessCount ?: 0}-${debugImageStatus?.uploadPhotoSuccessCount ?: 0}-${debugImageStatus?.reUploadPhotoSuccessCount ?: 0}-${intervalTakePhotoTime}" +
                    "  err:${debugImageStatus?.lastErrorCodeTakePhoto}-${debugImageStatus?.lastErrorCodeUploadPhoto}"
        val watermark = "Watermark:${if (isWatermarkEnable) "1" else "0"}"
        val audio = "Audio:${if (isAudioEnable) "1" else "0"}"
        // Both parts are empty when wifiHostConfiguration is null, which leaves Wifi:|.
        val wifi = "Wifi:${wifiHostConfiguration?.userName ?: ""}|${wifiHostConfiguration?.password ?: ""}"
        val serviceTime =
            "Service:${serviceTimeCreated?.let { simpleDateFormat.format(Date(it.time)) } ?: ""}"
        val audioVolumeStr = "Vol:$audioVolume"
        val carApp = "CarApp:$carAppManagerVersion"
        // The masked log line finds the wifi token by exact text, so that token must go into this
        // string unchanged.
        val packet =
            "${header}5,$rfId $vMax $nd91 $setupLoa $sdCard $camera $watermark $audio $wifi $serviceTime $audioVolumeStr $carApp$end"
        // Keep the Wi-Fi password out of the log
        Timber.d("xxx-DebugPackage-${packet.replace(wifi, "Wifi:${wifiHostConfiguration?.userName ?: ""}|***")}")
        return packet.toByteArray()
    }

}
