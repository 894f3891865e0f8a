/*
 * Supplies, as a Callable, the files that FileUtils.getAllFiles returns for a fixed capture folder
 * path on external storage.
 */
package com.quatezo.gshtlx.service.location

import com.quatezo.gshtlx.utils.FileUtils

import java.io.File
import java.util.concurrent.Callable

object CaptureImageFilesLoader : Callable<List<File>> {
    override fun call(): List<File> {
        return FileUtils.getAllFiles("/storage/sdcard1/DVR/capture")
    }
}
