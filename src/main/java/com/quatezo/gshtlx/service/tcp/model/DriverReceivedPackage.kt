/*
 * Turns a driver scan message into a name and license and builds the acknowledgement reply.
 * Equality matches on name and license against another package or a DriverEntity. toModelEntity
 * converts the package into a new DriverEntity with a random id and the current time as its start
 * time.
 */
package com.quatezo.gshtlx.service.tcp.model

import com.quatezo.gshtlx.data.local.model.DriverEntity
import java.util.UUID
import timber.log.Timber

class DriverReceivedPackage : BaseDriverReceived() {
    companion object {
        const val KEY = "DRIVER"
    }

    override fun parser(message: String) {
        // Example: "@RFID,x,Alice,L123*\r\n" becomes "@RFID,x,Alice,L123", which splits into four
        // fields, so name is "Alice" and license is "L123".
        val msg = message.makeClear().split(",")
        try {
            name = msg[2]
            license = msg[3]
        }catch (e:Exception){
            Timber.e(e)
        }
    }

    var name: String? = null
        private set
    var license: String? = null
        private set

    fun isInValid() = name.isNullOrEmpty() || license.isNullOrEmpty()

    override fun equals(other: Any?): Boolean {
        if (other is DriverReceivedPackage) {
            return other.name == this.name && other.license == this.license
        } else if (other is DriverEntity) {
            return other.name == this.name && other.license == this.license
        }
        return super.equals(other)
    }

    /**
     * Acknowledges the scan: rpSuccess, or rpFail when name or license is missing.
     */
    override fun response(): String {
        return if (isInValid()) rpFail else rpSuccess
    }
}

/**
 * trim already drops the trailing "\r\n", so the END replace rarely matches, and the "*" replace
 * removes the leftover asterisk.
 */
fun String.makeClear() =
    this.trim().replace(BaseDriverReceived.END, "").replace("*", "")

fun DriverReceivedPackage.toModelEntity() = DriverEntity(
    uid = UUID.randomUUID().toString(),
    name = this.name.orEmpty(),
    license = this.license.orEmpty(),
    startTime = System.currentTimeMillis()
)
