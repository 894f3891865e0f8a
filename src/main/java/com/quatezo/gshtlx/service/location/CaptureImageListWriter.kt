/*
 * Passes a list of FileInfoLog records to FileUtils for writing to a capture-folder list log; as
 * an RxJava Function it returns Unit.
 */
package com.quatezo.gshtlx.service.location

import com.quatezo.gshtlx.utils.FileInfoLog
import com.quatezo.gshtlx.utils.FileUtils

import io.reactivex.functions.Function

object CaptureImageListWriter : Function<List<FileInfoLog>, Unit> {
    override fun apply(it: List<FileInfoLog>) {
        FileUtils.writeToSDFileWithListAllImageInCaptureFolderLog(it)
    }

}
