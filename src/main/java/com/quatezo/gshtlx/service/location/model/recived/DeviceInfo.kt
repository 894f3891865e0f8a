package com.quatezo.gshtlx.service.location.model.recived

import com.quatezo.gshtlx.data.local.model.DeviceInfoEntity
import com.quatezo.gshtlx.service.location.model.request.BasePackage
import com.quatezo.gshtlx.utils.extension.LocaleExt

import java.text.SimpleDateFormat
import java.util.Date

import timber.log.Timber

/**
 * @param license: License
 * @param productionDate: Production date
 * @param activeDate: The activation date
 * @param currentTime: Current time
 * @param activeCam: Count active camera
 * @param totalCam: Count device is attached
 * @param camPrior: Camera first ([0, 1, ...])
 * @param showWarning: Allow alerting when trip is first start.(0: true, 1: false)
 * @param speedLimit: Threshold speed;
 * @param pulseKm: Number wheel spin in 1KM
 */
data class DeviceInfo(
  val license: String,
  val productionDate: Date,
  val activeDate: Date,
  val currentTime: Long,
  val activeCam: Int,
  val totalCam: Int,
  val camPrior: Int,
  val showWarning: Int,
  val speedLimit: Int,
  val pulseKm: Int
) : BaseResponse<DeviceInfo> {

  /**
   * The dates are stored as epoch milliseconds, and createdAt is stamped at conversion time rather
   * than taken from the message.
   */
  fun toEntity(imei: String): DeviceInfoEntity {
    return DeviceInfoEntity(
      imei = imei,
      license = license,
      productionDate = productionDate.time,
      activeDate = activeDate.time,
      currentTime = currentTime,
      activeCam = activeCam,
      totalCam = totalCam,
      camPrior = camPrior,
      showWarning = showWarning,
      speedLimit = speedLimit,
      pulseKm = pulseKm,
      lastUpdate = System.currentTimeMillis()
    )
  }

  // A showWarning value of 0 means alerting is enabled.
  fun isEnableAlert() = showWarning == ENABLE_ALERT_WARNING

  companion object {
    private const val CODE = "7"
    const val ENABLE_ALERT_WARNING = 0

    /**
     * A message counts as device info when its second comma-separated field is "7". A message with
     * no comma never matches.
     */
    fun isDeviceInfo(message: String) =
      message.split(",").let { list ->
        list.size > 1 && list[1] == CODE
      }

    /**
     * Reads fields 2 to 12 by position. Any missing field or bad number or date is logged, and
     * null is returned instead of throwing.
     */
    fun parser(string: String): DeviceInfo? = kotlin.runCatching {
      val list = string.split(",")
      return DeviceInfo(
        license = list[2],
        productionDate = list[3].parserDate(),
        activeDate = list[4].parserDate(),
        currentTime = list[6].parserDate(list[5]).time,
        activeCam = list[7].toInt(),
        totalCam = list[8].toInt(),
        camPrior = list[9].toInt(),
        showWarning = list[10].toInt(),
        speedLimit = list[11].toInt(),
        pulseKm = list[12].toInt()
      )
    }.getOrElse {
      Timber.e(it)
      return null
    }
  }

  /**
   * Begins with the time of printing, not a stored field, so two calls on the same object give
   * different strings.
   */
  override fun toString(): String {
    return "${System.currentTimeMillis()},$license,$productionDate,$activeDate,$currentTime,$activeCam,$totalCam," +
        "$camPrior,$showWarning,$speedLimit,$pulseKm"
  }
}

fun String.parserDate(): Date =
  BasePackage.dateUTC.parse(this)

/**
 * The receiver is the time and the argument is the date, e.g. "083000".parserDate("150624") gives
 * 08:30:00 on 15 June 2024.
 */
fun String.parserDate(date: String): Date =
  SimpleDateFormat("HHmmss ddMMyy", LocaleExt.VN).parse("$this $date")
