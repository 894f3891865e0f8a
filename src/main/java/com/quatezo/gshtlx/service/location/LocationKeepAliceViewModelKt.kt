@file:JvmName("LocationKeepAliceViewModelKt")

package com.quatezo.gshtlx.service.location

/**
 * True for an empty list as well as for a null first item.
 */
fun List<Any?>.firstItemNull(): Boolean {
    return this.firstOrNull() == null
}

fun List<Any?>.anyItemNull(): Boolean {
    // An empty list has no null items, so this returns false.
    if (this.isEmpty()) {
        return false
    } else {
        for (it in this) {
            if (it == null) {
                return true
            }
        }
        return false
    }
}
