/*
 * Holds a device id, ack and confirm code, and toString prints them as labelled pairs.
 */
package com.quatezo.gshtlx.service.location.model.recived

class AuthInfo {
  val deviceId = ""
  val ack = ""
  val confirmCode = ""

  override fun toString(): String = "deviceId: $deviceId, ack: $ack, confirmCode: $confirmCode"
}
