/*
 * Runs one TCP session on its own thread. run connects with a 20-second timeout, writes the
 * delegate's auth bytes and reports ready. It then blocks in observeSocket, handing each received
 * text line to the delegate until the stream ends or a read fails. sendTracking writes packets on
 * background Rx work, and syncSocketReachable probes the input without taking a line from the
 * reader. Failures end in onDisConnect, which closes the socket and clears
 * BaseLocationAliveService.mConnection, or in abort, which shuts both directions, closes the
 * socket and waits up to a second for the thread.
 */
package com.quatezo.gshtlx.service.location

import com.quatezo.gshtlx.service.location.model.recived.AuthInfo
import com.quatezo.gshtlx.service.location.model.request.toOctString
import com.quatezo.gshtlx.ui.component.main.MainActivity
import com.quatezo.gshtlx.utils.extension.backGroundScheduler
import com.quatezo.gshtlx.utils.extension.track
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.InetSocketAddress
import java.net.Socket
import timber.log.Timber

class SocketConnection constructor(private val mHost: String, private val mPort: Int, val delegate: SocketConnectionDelegate) : Thread() {
    private val mSocket: Socket = Socket()
    private var hasListener = false
    private var socketInput: BufferedReader? = null
    private val disposable: CompositeDisposable = CompositeDisposable()
    /**
     * True only after the auth write succeeded. onDisConnect, abort and a failed sendTracking
     * write clear it, and each syncSocketReachable probe overwrites it with its result.
     */
    var isSocketReadable: Boolean = false
        private set
    var isConnecting = true
        private set

    override fun run() {
        try {
            delegate.onStateChanged(true)
            // Blocks up to 20 000 ms. A timeout or refusal throws an IOException into the first
            // catch, which closes the socket through onDisConnect.
            mSocket.connect(InetSocketAddress(mHost, mPort), 20_000)
            mSocket.keepAlive = true
            Timber.d("Connection established to " + mSocket.inetAddress + ":" + mPort)
            delegate.onKeepAlive()
            // Written before the flags change and onReady fires, so a failed auth write skips
            // onReady and goes straight to onDisConnect.
            sendAuthPackage()
            isSocketReadable = true
            isConnecting = false
            delegate.onReady()
            socketInput = BufferedReader(InputStreamReader(mSocket.getInputStream()))
            observeSocket()
        } catch (e: IOException) {
            Timber.e("Unexpected I/O error. $e")
            onDisConnect(mSocket)
        } catch (e: Exception) {
            Timber.e("Unexpected I/O error. $e")
            onDisConnect(mSocket)
        } finally {
            delegate.onStopKeepAlive()
            // Publishes 1 or -1; a closed socket counts as not connected, so a dropped session
            // reports -1.
            MainActivity.publishSubjectSocket.onNext(if (isSocketConnected) 1 else -1)
            delegate.onStartTimerCheckConnect()
        }
    }

    private fun onDisConnect(socket: Socket) {
        Timber.e("onDisConnect socket")
        isSocketReadable = false
        isConnecting = false
        try {
            socket.close()
        } catch (e: IOException) {
        }
        delegate.onStartTimerCheckConnect()
        BaseLocationAliveService.mConnection = null
    }


    @Synchronized
    private fun observeSocket() {
        if (hasListener)
            return

        try {
            hasListener = true
            var message = ""
            var continueLoop: Boolean
            do {
                // The read holds the reader's monitor, the same one syncSocketReachable takes for
                // its mark/read/reset peek, so the two never interleave. A null reader yields null
                // and ends the loop like end of stream.
                val line = socketInput?.let { synchronized(it) { it.readLine() } }
                continueLoop = line != null
                // readLine returns null once the peer closes its side. abort then shuts and closes
                // the socket, and the break lets run reach its finally block.
                if (!continueLoop) {
                    abort("observeSocket")
                    break
                }
                message = line!!
                Timber.e("observeSocket -$message")
                delegate.onReceivedMessage(message)
            } while (true)
        } catch (e: Throwable) {
            Timber.e(e)
            onDisConnect(mSocket)
        }
    }

    /**
     * Socket.isConnected stays true after close, so the isClosed check is what makes a closed
     * session read as false.
     */
    val isSocketConnected: Boolean
        get() = mSocket.isConnected && !mSocket.isClosed

    @Throws(IOException::class)
    private fun sendAuthPackage() {
        if (mSocket.isConnected) {
            val authPackage: ByteArray = delegate.authPackage
            mSocket.getOutputStream().write(authPackage)
            Timber.d("xxx-sendAuthPackage-Response Data-${AuthInfo()}")
        }
    }


    /**
     * The write runs off the calling thread; callback fires once, with onError when not
     * connected or the write fails.
     */
    fun sendTracking(byteArray: ByteArray, callback: SocketResultCallback) {
        Timber.d("xxx--sendTracking - socket is connected $mSocket.isConnected, data  = ${byteArray.toOctString()}")
        if (mSocket.isConnected) {
            Observable.fromCallable {
                mSocket.getOutputStream().write(byteArray)
                true
            }.backGroundScheduler().subscribe({
                callback.onSuccess()
            }, {
                Timber.e(it)
                callback.onError(Exception(it))
                // A failed write marks the session unreadable and asks the delegate for a forced
                // reconnect, after the callback has already received onError.
                isSocketReadable = false
                delegate.onReConnect(true)
            })
        } else {
            callback.onError(IOException("socket not connected"))
        }
    }


    fun syncSocketReachable() {
        Timber.d("xxx-isSocketReachable--")
        if (mSocket.isConnected) {
            try {
                // Reading one byte probes whether the peer has closed the stream
                Observable.fromCallable {
                    var status = false
                    // Peeks one char through the line reader (mark/reset, under the reader's
                    // monitor), so no byte of a server line is taken from onReceivedMessage.
                    val value: Int = socketInput?.let { r -> synchronized(r) { runCatching { r.mark(2); r.read().also { r.reset() } }.getOrDefault(-1) } } ?: mSocket.getInputStream().read()
                    // A value of -1 means end of stream or any mark/read/reset failure caught by
                    // runCatching. Before run builds the reader, the raw stream is read directly,
                    // which blocks until a byte arrives or the stream ends.
                    if (value != -1) {
                        status = true
                    }
                    status
                }.backGroundScheduler().subscribe({ status: Boolean ->
                    Timber.e("xxx-isSocketReachable---status($status)")
                    isSocketReadable = status
                }, {
                    Timber.e(it)
                    isSocketReadable = false
                }).track(disposable)

            } catch (ex: Throwable) {
                Timber.e(ex)
            }
        }
    }

    /**
     * Public, and also called by observeSocket at end of stream; in that case the caller is this
     * connection thread itself, so join(1000) waits out the full second.
     */
    fun abort(from: String) {
        disposable.clear()
        isSocketReadable = false
        Timber.e("xxx-force abort socket from -$from")
        delegate.onDisconnect()
        MainActivity.publishSubjectSocket.onNext(-1)
        try {
            // Output and input are shut before close, so a read blocked in observeSocket sees end
            // of stream or an exception and the read loop ends.
            if (mSocket.isConnected) {
                mSocket.shutdownOutput()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        try {
            if (mSocket.isConnected) {
                mSocket.shutdownInput()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        try {
            mSocket.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            join(1000)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

}
