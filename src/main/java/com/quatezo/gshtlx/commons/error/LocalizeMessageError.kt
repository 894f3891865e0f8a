/*
 * Contract for errors that supply a string resource id as their message.
 */
package com.quatezo.gshtlx.commons.error

import androidx.annotation.StringRes

interface LocalizeMessageError{

    @StringRes
    fun resMessage() : Int

}
