/*
 * Pairs a login or logout flag with the affected driver, if there is one.
 */
package com.quatezo.gshtlx.service.tcp.model

import com.quatezo.gshtlx.data.local.model.DriverEntity

data class DriverEventWrapper(
    val isLogin: Boolean,
    val driver: DriverEntity?
)
