/*
 * Callback that receives a response split into string fields and may throw IOException.
 */
package com.quatezo.gshtlx.service.tcp

import java.io.IOException

interface TCPCallback {
    @Throws(IOException::class)
    fun onResponse(data: List<String>)
}
