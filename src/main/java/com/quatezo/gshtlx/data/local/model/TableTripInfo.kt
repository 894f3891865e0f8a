/*
 * Holds a latest time, an oldest time and a size together as one value.
 */
package com.quatezo.gshtlx.data.local.model

data class TableTripInfo(val latestTime:Long, val oldestTime:Long, val size: Int)
