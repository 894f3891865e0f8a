/*
 * Holds shared constants: the preference file name, date-format patterns, unit labels, permission
 * type codes and a system package id.
 */
package com.quatezo.gshtlx.commons

import java.text.SimpleDateFormat
import java.util.Locale

object Constants {
    const val PREF_NAME = "com.quatezo.gshtlx_pref"
    const val DateFormat1 = "dd/MM/yyyy"
    const val DateFormat2 = "HH:mm:ss dd/MM/yyyy"
    const val DateFormat3 = "HH:mm:ss"
    const val DateFormat4 = "HH:mm:ss dd-MMMM"
    /**
     * Request patterns put slashes in the date and a literal T before the time; DateFormatRq2 adds
     * seconds, and DateFormatRP uses dashes instead.
     */
    const val DateFormatRq = "yyyy/MM/dd'T'HH:mm"
    const val DateFormatRq2 = "yyyy/MM/dd'T'HH:mm:ss"
    const val DateFormatRP = "yyyy-MM-dd'T'HH:mm:ss"

    const val dashCharacter = "—"

    val FMT: SimpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())

    object TypePermission {
        const val UserPermission = 1
        const val ReportPermission = 3
    }

    object Unit {
        const val Km = "Km"
        const val KmPerHour = "Km/h"
    }

    object CarSystem {
        const val PackageIdOfCarAppManager = "com.car.appmanager"
    }
}
