@file:JvmName("RemoteRepositoryKt")

package com.quatezo.gshtlx.data.remote

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

private inline fun <I, reified O> I.convert(): O {
    val gson = Gson()
    val json = gson.toJson(this)
    return gson.fromJson(json, object : TypeToken<O>() {}.type)
}

fun <T> T.serializeToMap(): Map<String, Any> {
    return convert()
}

private inline fun <reified T> Map<String, Any?>.toDataClass(): T {
    return convert()
}
