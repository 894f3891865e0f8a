// Stand-in for the vehicle DVR bridge (com.quatezo.gshtlx.utils.camera.API), whose hardware is not
// here: a host or test switches ACC and audio through the static vars; every command is printed
// and kept in `commands`; takePicture writes a small placeholder JPEG into the capture folder.
package com.quatezo.gshtlx.utils.camera

import android.content.Context
import android.location.LocationManager
import android.os.Environment
import android.provider.Settings
import com.quatezo.gshtlx.service.location.model.WifiHostConfiguration
import com.quatezo.gshtlx.utils.FileUtils
import com.quatezo.gshtlx.utils.SystemUtils
import org.json.JSONObject
import java.io.File

class API(private val context: Context) {

    interface TakeCallback {
        fun onTakeProgress(progressPrecentage: Int)
        fun onTakeResult(jsonString: String)
    }

    interface CarMotionListener {
        fun onViolentEvent(value: Int)
    }

    val dvrAudioEnable: Boolean get() = audioEnable

    val ssid: WifiHostConfiguration? get() = wifi

    /** Answers at once (on the caller's thread) with the JSON the image service parses. */
    fun takePicture(channel: Int, callback: TakeCallback) {
        command("takePicture $channel")
        val time = System.currentTimeMillis() / 1000
        // The DVR's own folder when the host has the SD card mount, else one on external storage
        val folder = (if (FileUtils.hasSDCard()) File(FileUtils.CAPTURE_FOLDER_PATH)
        else File(Environment.getExternalStorageDirectory(), "DVR/capture")).apply { mkdirs() }
        val location = try {
            (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                .getLastKnownLocation(LocationManager.GPS_PROVIDER)
        } catch (e: SecurityException) {
            null
        }
        val result = JSONObject().put("time", time)
            .put("lat", ((location?.latitude ?: 0.0) * 1.0E6).toLong())
            .put("lng", ((location?.longitude ?: 0.0) * 1.0E6).toLong())
        listOf("imgurl", "imgurlrear", "imgurlleft", "imgurlright").take(cameras).forEachIndexed { i, key ->
            val file = File(folder, "${time}_${i + 1}.jpg")
            file.writeBytes(PLACEHOLDER_JPEG)
            result.put(key, file.absolutePath)
        }
        callback.onTakeProgress(100)
        callback.onTakeResult(result.toString())
    }

    fun rebootSystem() = command("rebootSystem")

    fun installApk(path: String, packageName: String, className: String) =
        command("installApk $path $packageName $className")

    fun formatSdcard() = command("formatSdcard")

    fun changeSSID(name: String, password: String) {
        command("changeSSID $name")
        wifi = WifiHostConfiguration(name, password)
    }

    fun setupStreamVideo(ip: String, port: Int) = command("setupStreamVideo $ip:$port")

    fun setupWatermark(isEnable: Boolean) {
        command("setupWatermark $isEnable")
        Settings.Global.putInt(context.contentResolver, SystemUtils.KEY_DVR_WATERMARK, if (isEnable) 1 else 0)
    }

    fun setupDisplayInfo(carPlate: String, licenseNo: String) = command("setupDisplayInfo $carPlate $licenseNo")

    companion object {
        @JvmField var accOn = true
        @JvmField var audioEnable = true
        /** How many cameras answer a capture (1..4: front, rear, left, right). */
        @JvmField var cameras = 1
        @JvmField var wifi: WifiHostConfiguration? = WifiHostConfiguration("ACMENET-0001", "12345678")
        @JvmField val commands: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

        // An 8x8 gray baseline JPEG
        private val PLACEHOLDER_JPEG = java.util.Base64.getDecoder().decode(
            "/9j/4AAQSkZJRgABAgAAAQABAAD/2wBDAAgGBgcGBQgHBwcJCQgKDBQNDAsLDBkSEw8UHRofHh0aHBwgJC4nICIsIx" +
            "wcKDcpLDAxNDQ0Hyc5PTgyPC4zNDL/wAALCAAIAAgBAREA/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL" +
            "/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJi" +
            "coKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ip" +
            "qrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/9oACAEBAAA/APn+v//Z")

        @JvmStatic
        fun isAccOn(context: Context): Boolean = accOn

        @JvmStatic
        fun setMuteRecord(context: Context, isEnable: Boolean) {
            command("setMuteRecord $isEnable")
            audioEnable = isEnable
        }

        private fun command(text: String) {
            commands.add(text)
            println("DVR> $text")
        }
    }
}
