/*
 * Carries a single isEnable flag for the watermark setup.
 */
package com.quatezo.gshtlx.service.location.model.recived

data class DRVWaterMarkSetup(val isEnable: Boolean)
