/*
 * Groups the car ID, timestamp and image channel as plain strings.
 */
package com.quatezo.gshtlx.data.remote.request

data class CheckImageExistRequest(val CarID: String,
                                  val TimeStamp: String,
                                  val ImageChanel: String
)
