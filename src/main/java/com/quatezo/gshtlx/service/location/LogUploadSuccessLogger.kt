/*
 * RxJava Consumer that ignores its value and logs a fixed success message at error level.
 */
package com.quatezo.gshtlx.service.location

import io.reactivex.functions.Consumer

import timber.log.Timber

object LogUploadSuccessLogger : Consumer<Any> {
    override fun accept(t: Any) {
        Timber.e("XXXXX-uploadLogImage-Success")
    }
}
