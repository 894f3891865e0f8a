/*
 * Deletes files under FileUtils.rootFolder based on their names. Files with the log prefixes
 * expire after 10 days, files with the parking, speeding, trip and working-time prefixes after 31
 * days, and APK installers go when their digits form a lower number than the app version. Age
 * comes from a dd_MM_yyyy date at the end of the name, and a name whose date does not parse counts
 * as expired.
 */
package com.quatezo.gshtlx.service.images.manager

import com.quatezo.gshtlx.utils.FileUtils
import com.quatezo.gshtlx.utils.extension.daysBetweenToNow

import java.io.File
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CleanManager {

    @Throws(IOException::class)
    fun clean(){
        val listFile: List<File> = FileUtils.getAllFiles(FileUtils.rootFolder)
        listFile.forEach {
            var isDelete = false
            when{
                // Only the first matching branch applies, and a file that matches no branch is
                // kept.
                isFileType(it, FileUtils.DEVICE_LOG) || isFileType(it, FileUtils.IMAGE_LOG)
                        || isFileType(it, FileUtils.LOCATION_GPS_LOG) || isFileType(it, FileUtils.RECEIVED_LOG)
                        || isFileType(it, FileUtils.DEVICE_EVENT_LOG)
                        || isFileType(it, FileUtils.CRASH_LOG) ->{
                    val daysBetween = it.dateFile()?.daysBetweenToNow()
                    // A daysBetweenToNow result of 10 deletes the file, while 9 keeps it.
                    if (daysBetween == null||daysBetween>=10){
                        isDelete = true
                    }
                }
                isFileType(it, FileUtils.PARKING_PREFIX) || isFileType(it, FileUtils.SPEEDING_PREFIX)
                        || isFileType(it, FileUtils.TRIP_PREFIX) || isFileType(it, FileUtils.WORKING_TIME_PREFIX) -> {
                    val daysBetween = it.dateFile()?.daysBetweenToNow()
                    if (daysBetween == null||daysBetween>=31){
                        isDelete = true
                    }
                }
                isAPKFile(it) -> {
                    // Remove installers whose version is older than the running app
                    val versionApp = "1.5.1".filter { it.isDigit() }.trim().toIntOrNull()
                    val versionFile = it.name.filter { it.isDigit() }.trim().toIntOrNull()
                    if (versionApp == null ||versionFile == null|| versionFile < versionApp) {
                        isDelete = true
                    }
                }
            }
            // The result of delete is not checked, so a file that cannot be removed stays in place
            // without an error.
            if (isDelete) it.delete()
        }
    }

    private fun isFileType(file: File, prefix: String) = file.name.startsWith(prefix)

    private fun isAPKFile(file: File) = file.extension.equals("apk", true)

    /**
     * Reads the dd_MM_yyyy date that ends the file's name, or null when there is none.
     */
    private fun File.dateFile(): Date? = try {
        // For parking_05_03_2024.txt, the name without its extension ends in 05_03_2024, and that
        // is the part parsed.
        dateFormat.parse(nameWithoutExtension.takeLast(10))
    } catch (e: ParseException) {
        null
    }

    companion object {

        /**
         * Format such as 05_03_2024 for 5 March 2024; SimpleDateFormat is not thread safe, so this
         * shared instance must not be used from several threads at once.
         */
        val dateFormat = SimpleDateFormat("dd_MM_yyyy", Locale.getDefault())
    }
}
