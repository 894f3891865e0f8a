/*
 * Holds a user name and password together as two mutable strings.
 */
package com.quatezo.gshtlx.data.local.model

data class AccountCaching (
    var userName:String,
    var password:String
)
