// Stand-in for PRDownloader (com.downloader, not on Maven Central): only the calls the app makes;
// downloads url into dirPath/fileName with HttpURLConnection on a worker thread and answers on the
// main thread. A failed download leaves no file behind.
package com.downloader

import android.os.Handler
import android.os.Looper
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

object PRDownloader {
    @JvmStatic
    fun download(url: String, dirPath: String, fileName: String) = DownloadRequestBuilder(url, dirPath, fileName)
}

class DownloadRequestBuilder(private val url: String, private val dirPath: String, private val fileName: String) {
    fun build() = DownloadRequest(url, dirPath, fileName)
}

fun interface OnStartOrResumeListener { fun onStartOrResume() }
fun interface OnPauseListener { fun onPause() }
fun interface OnCancelListener { fun onCancel() }
fun interface OnProgressListener { fun onProgress(progress: Progress) }

interface OnDownloadListener {
    fun onDownloadComplete()
    fun onError(error: Error?)
}

data class Progress(val currentBytes: Long, val totalBytes: Long)

data class Error(val isServerError: Boolean, val isConnectionError: Boolean, val serverErrorMessage: String?)

class DownloadRequest(private val url: String, private val dirPath: String, private val fileName: String) {
    private var onStartOrResume: OnStartOrResumeListener? = null
    private var onProgress: OnProgressListener? = null

    fun setOnStartOrResumeListener(listener: OnStartOrResumeListener) = apply { onStartOrResume = listener }
    fun setOnPauseListener(listener: OnPauseListener) = this
    fun setOnCancelListener(listener: OnCancelListener) = this
    fun setOnProgressListener(listener: OnProgressListener) = apply { onProgress = listener }

    fun start(listener: OnDownloadListener): Int {
        val main = Handler(Looper.getMainLooper())
        main.post { onStartOrResume?.onStartOrResume() }
        Thread {
            val file = File(dirPath, fileName)
            val error = try {
                val connection = URL(url).openConnection() as HttpURLConnection
                if (connection.responseCode / 100 != 2) {
                    Error(true, false, "HTTP ${connection.responseCode}")
                } else {
                    file.parentFile?.mkdirs()
                    val total = connection.contentLengthLong
                    connection.inputStream.use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            var done = 0L
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                output.write(buffer, 0, n)
                                done += n
                                val progress = Progress(done, total)
                                main.post { onProgress?.onProgress(progress) }
                            }
                        }
                    }
                    null
                }
            } catch (e: Exception) {
                Error(false, true, e.message)
            }
            if (error != null) file.delete()
            main.post { if (error == null) listener.onDownloadComplete() else listener.onError(error) }
        }.start()
        return url.hashCode()
    }
}
