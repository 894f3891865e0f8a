/*
 * Describes one file by name, size and modification time as a CSV row.
 */
package com.quatezo.gshtlx.utils

data class FileInfoLog(
    val name: String,
    val size: Long,
    val lastModified: Long,
) {
    override fun toString(): String {
        return "${name},${size},${lastModified}"
    }
}
