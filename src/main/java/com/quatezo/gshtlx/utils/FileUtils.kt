/*
 * Writes and reads the app's CSV logs in a Dat folder on primary external storage, and cleans up
 * the SD card's DVR lock and capture folders. Each typed writeToSDFileWith… helper turns one
 * record into a comma-separated line. It hands the line to writeToSDFile, which appends to a
 * per-day file, or to writeToSDFileWithSingle, which overwrites a fixed-name file.
 * getFileCsvByTime, getFileCsvByName and toFileInDat build the same paths for readers, and
 * readFile parses those files back into lines. Every dated name comes from the shared dateFormat,
 * so writers and readers always agree on file names.
 */
package com.quatezo.gshtlx.utils

import android.location.Location
import android.os.Environment
import com.opencsv.CSVReader
import com.opencsv.exceptions.CsvException
import com.quatezo.gshtlx.service.location.CaptureImageFilesLoader
import com.quatezo.gshtlx.service.location.CaptureImageInfoMapper
import com.quatezo.gshtlx.service.location.model.DriverWorkingTime
import com.quatezo.gshtlx.service.location.model.ParkingTime
import com.quatezo.gshtlx.service.location.model.recived.ReceivedEvent
import com.quatezo.gshtlx.service.location.model.request.SpeedingPackage
import com.quatezo.gshtlx.service.location.model.request.TripPackage
import com.quatezo.gshtlx.utils.extension.DateExt
import com.quatezo.gshtlx.utils.extension.LocaleExt
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import timber.log.Timber

object FileUtils {
    const val CURRENT_PARKING_TIME_INFO = "parking_info"
    const val DRIVER_INFO = "driver_info"

    const val WORKING_TIME_INFO = "working_info"
    const val WORKING_TIME_LOG = "working_time_log_"
    const val WORKING_TIME_PREFIX = "working_time_"
    const val PARKING_PREFIX = "parking_time_"
    const val LOCATION_GPS_LOG = "location_update_history_"
    const val DEVICE_LOG = "device_log_"
    const val DEVICE_INFO = "device_info"
    const val DEVICE_EVENT_LOG = "device_log_event_"
    const val IMAGE_LOG = "image_history"
    const val CRASH_LOG = "crash_log_"
    const val TRIP_PREFIX = "trip_"
    const val SPEEDING_PREFIX = "speeding_"
    const val RECEIVED_LOG = "received_log_"
    const val LIST_ALL_IMAGE_IN_CAPTURE_FOLDER_LOG = "list_all_of_image_in_capture_folder"
    const val DEFAULT_APK_NAME = "cmd_sms_app_install.apk"
    const val SEND_TRIP_DEBUG_LOG = "current_send_trip_debug_log"
    const val LOCK_FOLDER_PATH = "/storage/sdcard1/DVR/lock"
    const val CAPTURE_FOLDER_PATH = "/storage/sdcard1/DVR/capture"
    /**
     * Uses a day-level pattern, so all records from one calendar day share a file. For example,
     * the prefix trip_ yields trip_dd_MM_yyyy.csv with a two-digit day and month.
     */
    val dateFormat: SimpleDateFormat = SimpleDateFormat("dd_MM_yyyy", LocaleExt.VN)


    /**
     * Returns an empty list when the path is missing and also when listFiles gives null, as it
     * does for a non-directory or an unreadable folder.
     */
    fun getAllFiles(path: String): List<File> {
        val file = File(path)
        return if (file.exists())
            file.listFiles()?.toList() ?: emptyList()
        else emptyList()
    }

    /**
     * Does nothing if the file is absent. A failed delete is only logged and never throws.
     */
    fun deleteFile(filePath: String) {
        val file = File(filePath)
        if (file.exists()) {
            val deleted: Boolean = file.delete()
            if (deleted) {
                Timber.d("file Deleted :%s", filePath)
            } else {
                Timber.d("file not Deleted :$filePath")
            }
        }
    }

    fun isFileExists(filePath: String): Boolean {
        return File(filePath).exists()
    }

    /**
     * Dates the record by the shift's startTime rather than today, so the record lands in its
     * start day's file.
     */
    fun writeToSDFileWithWorkingTime(workingTime: DriverWorkingTime) {
        writeToSDFile(
            prefixName = WORKING_TIME_PREFIX,
            workingTime.toString(),
            Date(workingTime.startTime)
        )
    }

    /**
     * Like working time, a parking record is filed under the day its parking began.
     */
    fun writeToSDFileWithParkingTime(parkingTime: ParkingTime) {
        writeToSDFile(
            prefixName = PARKING_PREFIX,
            parkingTime.toString(),
            Date(parkingTime.startTime)
        )
    }

    /**
     * Writes fields in this order: source tag, write time, fix time, provider, hasSpeed, speed,
     * latitude, longitude. The file is dated by the current day.
     */
    fun writeToSDFileWithLocation(from: String, location: Location) {
        writeToSDFile(
            prefixName = LOCATION_GPS_LOG,
            "$from," + System.currentTimeMillis() + "," + location.time + "," + location.provider + "," + location.hasSpeed() + "," + location.speed + "," + location.latitude + "," + location.longitude
        )
    }

    /**
     * Puts the write timestamp first, then every event. An empty list leaves a trailing comma.
     */
    fun writeToSDFileWithDeviceLog(events: List<String>) {
        writeToSDFile(
            prefixName = DEVICE_EVENT_LOG,
            System.currentTimeMillis().toString() + "," + events.joinToString(",")
        )
    }

    /**
     * Overwrites the single listing file on each call, so only the latest scan is kept. Each
     * FileInfoLog takes its own line.
     */
    fun writeToSDFileWithListAllImageInCaptureFolderLog(image: List<FileInfoLog>) {
        if (image.isEmpty())
            writeToSDFileWithSingle(
                LIST_ALL_IMAGE_IN_CAPTURE_FOLDER_LOG,
                "cannot get any image, it's may cannot read folder or image not found"
            )
        else
            writeToSDFileWithSingle(
                LIST_ALL_IMAGE_IN_CAPTURE_FOLDER_LOG,
                image.joinToString("\n") { e -> e.toString() }
            )
    }

    /**
     * A null data value appears as the text null, because the string template renders it that way.
     */
    fun writeToSDFileWithImage(state: String, time: Long, imageTime: Long, data: String? = null) {
        val event = "$state,$time,$imageTime,$data"
        writeToSDFile(
            IMAGE_LOG,
            event
        )
    }

    fun writeToSDFileWithCrashLog(message: String) {
        val event = "${System.currentTimeMillis()},${message}"
        writeToSDFile(
            CRASH_LOG,
            event
        )
    }

    fun writeToSDFileWithTrip(tripPackage: TripPackage) {
        writeToSDFile(
            prefixName = TRIP_PREFIX,
            tripPackage.toString()
        )
    }

    fun writeToSDFileWithSpeeding(speedingPackage: SpeedingPackage) {
        writeToSDFile(
            prefixName = SPEEDING_PREFIX,
            speedingPackage.toString()
        )
    }

    /**
     * Trims serverMessage so leading or trailing newlines cannot split one record across lines. time
     * defaults to the call moment, but the file is still dated by today.
     */
    fun writeToSDFileWithReceivedEvent(
        event: ReceivedEvent,
        time: Long = System.currentTimeMillis(),
        serverMessage: String
    ) {
        writeToSDFile(
            prefixName = RECEIVED_LOG,
            "${event.name},${time},${serverMessage.trim()}"
        )
    }

    /**
     * Overwrites the file, so it holds only the most recent debug log.
     */
    fun writeTripSendDebugLog(log: SendTripDebugLog) {
        writeToSDFileWithSingle(
            SEND_TRIP_DEBUG_LOG,
            log.toString()
        )
    }


    /**
     * Opens the file in append mode, so repeated calls on the same day add one newline-terminated
     * line each. mkdirs creates Dat first. An open or write failure is logged and that record is
     * dropped.
     */
    fun writeToSDFile(
        prefixName: String,
        jsonRaw: String,
        time: Date = Calendar.getInstance().time
    ) {
        // For example, prefix speeding_ with today's date becomes speeding_dd_MM_yyyy.csv inside
        // Dat.
        val fileName = prefixName + dateFormat.format(time) + ".csv"
        val root = File(Environment.getExternalStorageDirectory().toString() + "/Dat")
        val gpxFile = File(root, fileName)
        root.mkdirs()
        try {
            val fStream = FileOutputStream(gpxFile, true)
            val outWriter = OutputStreamWriter(fStream)
            outWriter.use {
                outWriter
                    .append(jsonRaw)
                    .append('\n')
                outWriter.flush()
            }
            fStream.close()
        } catch (e: FileNotFoundException) {
            Timber.e(e)
        } catch (e: IOException) {
            Timber.e(e)
        }
    }

    /**
     * Uses the same layout as writeToSDFile, but append is false, so the file is truncated and
     * ends up holding only jsonRaw.
     */
    fun writeToSDFileWithSingle(
        name: String,
        jsonRaw: String
    ) {
        val fileName = "$name.csv"
        val root = File(Environment.getExternalStorageDirectory().toString() + "/Dat")
        val gpxFile = File(root, fileName)
        root.mkdirs()
        try {
            val fStream = FileOutputStream(gpxFile, false)
            val outWriter = OutputStreamWriter(fStream)
            outWriter.use {
                outWriter
                    .append(jsonRaw)
                    .append('\n')
                outWriter.flush()
            }
            fStream.close()
        } catch (e: FileNotFoundException) {
            Timber.e(e)
        } catch (e: IOException) {
            Timber.e(e)
        }
    }

    /**
     * Like writeToSDFileWithSingle, but on the removable SD card, so the file outlives a reset of
     * the device's own storage.
     */
    fun writeToExternalStorageFileWithSingle(name: String, jsonRaw: String) {
        try {
            getFileCsvByNameInExternalStorage(name).writeText(jsonRaw + "\n")
        } catch (e: IOException) {
            Timber.e(e)
        }
    }

    fun getFileCsvByNameInExternalStorage(name: String): File = File(rootPathSdCard(), "$name.csv")

    fun getAllImagesInCaptureFolder(): List<FileInfoLog> =
        CaptureImageInfoMapper.apply(CaptureImageFilesLoader.call())

    fun writeListAllOfImagesInCaptureFolderLog(content: String) {
        writeToSDFileWithSingle(LIST_ALL_IMAGE_IN_CAPTURE_FOLDER_LOG, content)
    }

    fun rootPathSdCard(): String {
        return "/storage/sdcard1"
    }

    /**
     * True only if the fixed SD mount point exists, is a directory and is writable.
     */
    fun hasSDCard(): Boolean {
        val path = rootPathSdCard()
        val d: File = File(path)
        return d.exists() && d.isDirectory && d.canWrite()
    }

    /**
     * Applies the same existence, directory and writability test to the Dat folder on external
     * storage.
     */
    fun hasDatFolder(): Boolean {
        val path = rootFolder
        val d: File = File(path)
        return d.exists() && d.isDirectory && d.canWrite()
    }

    /**
     * Mirrors writeToSDFile's naming so a reader finds the file for time's day. The returned File
     * may not exist.
     */
    fun getFileCsvByTime(prefixName: String, time: Long): File {
        val fileName = prefixName + dateFormat.format(Date(time)) + ".csv"
        val root = File(Environment.getExternalStorageDirectory().toString() + "/Dat")
        return File(root, fileName)
    }

    /**
     * Adds .csv to the given name, matching the names written by writeToSDFileWithSingle.
     */
    fun getFileCsvByName(fileName: String): File {
        val fileName = "$fileName.csv"
        val root = File(Environment.getExternalStorageDirectory().toString() + "/Dat")
        return File(root, fileName)
    }

    /**
     * Rejoins each parsed record's fields with commas. Blank lines parse to a single empty field,
     * join to an empty string and are filtered out. Quotes removed by CSV parsing do not reappear
     * in the rebuilt line.
     */
    @Throws(CsvException::class, IOException::class)
    fun readFile(file: File): List<String> {
        val reader = CSVReader(FileReader(file))
        val result = mutableListOf<String>()
        reader.use { it.readAll() }.forEach {
            result.add(it.joinToString(","))
        }
        return result.filter { l -> l.isNotEmpty() }
    }

    fun String.toFileInDat(): File {
        val root = File(Environment.getExternalStorageDirectory().toString() + "/Dat")
        return File(root, this)
    }

    val rootFolder: String get() {
        val root = File(Environment.getExternalStorageDirectory().toString() + "/Dat")
        return root.absolutePath
    }

    /**
     * Returns false for a zero or negative limit. Otherwise it compares bytes to minSizeMB ×
     * 1,048,576, inclusive. For example, 2 gives 2,097,152, so a file of exactly that size returns
     * true.
     */
    fun File.isFileLessThanExpected(minSizeMB: Int): Boolean {
        if (minSizeMB <= 0) return false
        val size = minSizeMB * 1024 * 1024
        return length() <= size
    }

    /**
     * Returns 0 for a missing file instead of relying on length().
     */
    fun getFileSize(file: File): Long {
        return if (file.exists()) file.length() else 0
    }

    /**
     * Returns 0 when the file is missing. The capture cleanup treats 0 as an unknown time.
     */
    fun getLastModified(file: File): Long {
        return if (file.exists()) file.lastModified() else 0
    }

    /**
     * Recursively deletes each child, then tries to remove the lock folder itself. Success is true
     * whenever no exception is thrown, even if a delete returned false or the folder was absent.
     */
    fun deleteAllFileInLockFolder(): Boolean {
        var success = false
        try {
            val folder = File(LOCK_FOLDER_PATH)
            if (folder.isDirectory) {
                folder.listFiles()?.onEach { file ->
                    file.deleteRecursively()
                }
            }
            folder.delete()
            success = true
        } catch (e: Throwable) {
            Timber.e(e)
        }
        return success
    }

    /**
     * Deletes capture entries last modified more than 32 days before now. The check lastModified
     * >= 1 skips entries whose time is 0, meaning unknown. The folder itself is kept.
     */
    fun deleteAllOutdatedFileInCaptureFolder(): Boolean {
        var success = false
        try {
            val outDateTime = DateExt.addDayFromNow(-32).time
            val folder = File(CAPTURE_FOLDER_PATH)
            if (folder.isDirectory) {
                folder.listFiles()?.onEach { file ->
                    val lastModified = getLastModified(file)
                    if (lastModified >= 1 && outDateTime > lastModified) {
                        file.deleteRecursively()
                    }
                }
            }
            // Only means no exception escaped. Individual deletes that returned false still count
            // as success.
            success = true
        } catch (e: Throwable) {
            Timber.e(e)
        }
        return success
    }

}
