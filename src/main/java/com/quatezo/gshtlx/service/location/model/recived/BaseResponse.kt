/*
 * Gives response types a makeClean helper that strips the header, P@, asterisks and the command
 * key, with or without a leading dollar sign.
 */
package com.quatezo.gshtlx.service.location.model.recived

interface BaseResponse<T> {
  fun makeClean(message: String, key: String): String {
    val messageClean = message
      .replace(HEADER, "")
      .replace("P@", "")
      .replace("*", "")
      .trim()
      .replace("$$key", "")
      .replace(key, "")
    return messageClean.trim()
  }

  companion object {
    const val HEADER = "\$P@"
  }
}
