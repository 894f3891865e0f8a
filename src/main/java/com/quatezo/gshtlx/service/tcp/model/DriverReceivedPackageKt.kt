package com.quatezo.gshtlx.service.tcp.model

import com.quatezo.gshtlx.data.local.model.DriverEntity
import java.util.UUID

 /**
  * Drops surrounding whitespace, then the "*\r\n" terminator, then any remaining '*'.
  */
 fun String.makeClear() =
    this.trim().replace(BaseDriverReceived.END, "").replace("*", "")

/**
 * Every call makes a new random id; null fields become empty strings.
 */
fun DriverReceivedPackage.toModelEntity() = DriverEntity(
    uid = UUID.randomUUID().toString(),
    name = this.name.orEmpty(),
    license = this.license.orEmpty(),
    startTime = System.currentTimeMillis()
)
