/*
 * Holds a Wi-Fi host login that round-trips through one comma-joined line.
 */
package com.quatezo.gshtlx.service.location.model

data class WifiHostConfiguration(
    val userName: String?,
    val password: String?
) {
    /**
     * Both fields must be non-null and non-blank.
     */
    fun isValid() = !userName.isNullOrBlank() && !password.isNullOrBlank()

    /** One "userName,password" line, read back by fromString. */
    override fun toString() = "$userName,$password"

    companion object {
        /**
         * Splits on the first comma only, so the password may contain commas; a line with no comma
         * yields null.
         */
        fun fromString(line: String): WifiHostConfiguration? =
            line.split(",", limit = 2).takeIf { it.size == 2 }?.let { WifiHostConfiguration(it[0], it[1]) }
    }
}
