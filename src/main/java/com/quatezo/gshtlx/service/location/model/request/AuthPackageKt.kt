@file:JvmName("AuthPackageKt")

package com.quatezo.gshtlx.service.location.model.request

fun ByteArray.toOctString(): String {
    return joinToString("") { it.toString() }
}

fun String.deviceId(): String {
    val id = substring(3, length - 1)
    return "0$id"
}
