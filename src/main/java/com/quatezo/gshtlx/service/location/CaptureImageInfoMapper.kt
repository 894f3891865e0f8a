/*
 * Turns a list of capture image files into FileInfoLog records, one per file in the same order,
 * each holding the name, size and last-modified value read through FileUtils.
 */
package com.quatezo.gshtlx.service.location

import com.quatezo.gshtlx.utils.FileInfoLog
import com.quatezo.gshtlx.utils.FileUtils

import io.reactivex.functions.Function

import java.io.File

object CaptureImageInfoMapper : Function<List<File>, List<FileInfoLog>> {
    override fun apply(it: List<File>): List<FileInfoLog> {
        return it.map({ imageFile ->
            FileInfoLog(imageFile.name, FileUtils.getFileSize(imageFile), FileUtils.getLastModified(imageFile))
        })
    }

}
