/*
 * Recognises driver-update and RFID commands, parses driver fields from the comma list, and builds
 * a DriverEntity stamped with a random uid and the current time.
 */
package com.quatezo.gshtlx.service.location.model.recived

import com.quatezo.gshtlx.data.local.model.DriverEntity

import java.util.UUID

import timber.log.Timber

data class DriverInfo(
  val name: String,
  val license: String,
  val phone: String
) {

  fun toEntity(): DriverEntity =
    DriverEntity(
      uid = UUID.randomUUID().toString(),
      name = name,
      license = license,
      startTime = System.currentTimeMillis()
    )

  companion object {

    // Reads comma fields 1 to 3, so "CMD WRLX,N,L,P" gives name N; fewer fields throw, which is
    // logged and yields null.
    fun parser(originString: String): DriverInfo? =
      runCatching {
        originString.split(",").let {
          return DriverInfo(
            name = it[1],
            license = it[2],
            phone = it[3]
          )
        }
      }.getOrElse {
        Timber.e(it)
        return null
      }

    fun isUpdateDriver(message: String): Boolean {
      val isDriverCode = message.startsWith("\$CMD WRLX,") || message.startsWith("CMD WRLX,")
      // Requires at least four comma fields so that parser's index 3 exists.
      return message.split(",").size >= 4 && isDriverCode
    }

    fun isPassToRfid(message: String): Boolean =
      message.startsWith("\$CMD WRID") || message.startsWith("CMD WRID")
  }
}
