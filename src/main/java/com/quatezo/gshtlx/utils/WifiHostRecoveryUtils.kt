/*
 * Keeps the camera's Wi-Fi host name and password in a file in external storage and restores it
 * when the camera reports a default configuration. Both public entry points check the same guards
 * (a non-null API, an SD card, a valid current configuration) and emit a single false when any
 * guard fails. When the guards pass, a default configuration leads to reading the saved file and
 * pushing it with changeSSID, and a custom one is written to the file. File work sits inside
 * Observable.fromCallable, so it runs only when subscribed and on the subscriber's scheduler.
 */
package com.quatezo.gshtlx.utils

import com.quatezo.gshtlx.service.location.model.WifiHostConfiguration
import com.quatezo.gshtlx.utils.camera.API
import io.reactivex.Observable
import timber.log.Timber

object WifiHostRecoveryUtils {
    private const val WIFI_HOST_FILE_NAME = "wifi_host_info"

    private const val WIFI_HOST_USERNAME_DEFAULT_1 = "ACMENET-"
    private const val WIFI_HOST_USERNAME_DEFAULT_2 = "Acmenet-"
    private const val WIFI_HOST_USERNAME_DEFAULT_3 = "ACME-CAM08-"

    private const val WIFI_HOST_PASSWORD_DEFAULT = "12345678"

    /**
     * Emits true only after a saved configuration was pushed to the camera. When the current
     * configuration is custom, it emits the result of the backup write instead.
     */
    fun recoverWifiHostConfigurationIfNeeded(api: API?): Observable<Boolean> {
        if (api == null) {
            Timber.e("API is null, cannot recover Wifi host configuration")
            return Observable.just(false)
        }

        if (!FileUtils.hasSDCard()) {
            Timber.e("No SD card found, cannot recover Wifi host configuration")
            return Observable.just(false)
        }

        val currentConfiguration = api.ssid
        if (currentConfiguration == null || !currentConfiguration.isValid()) {
            Timber.e("Wifi host configuration is null, cannot recover")
            return Observable.just(false)
        }

        // A default configuration is one whose name starts with one of the three known prefixes
        // and whose password equals the default constant.
        if (isDefaultWifiHostConfiguration(currentConfiguration)) {
            Timber.d("Wifi host configuration is default, attempting to recover from SD card")
            return readWifiHostConfigurationFromSD()
                .flatMap { sdCardConfiguration ->
                    val wifiHostConfiguration = sdCardConfiguration.second
                    if (wifiHostConfiguration == null || !wifiHostConfiguration.isValid()) {
                        Timber.e("No Wifi host configuration found on SD card")
                        Observable.just(false)
                    } else {
                        Timber.d("Found valid Wifi host configuration on SD card: $wifiHostConfiguration")
                        // Null fields are sent as empty strings. The camera call's outcome is not
                        // inspected, and true is emitted as soon as it returns.
                        api.changeSSID(
                            wifiHostConfiguration.userName ?: "",
                            wifiHostConfiguration.password ?: ""
                        )
                        Observable.just(true)
                    }

                }
        } else {
            // A custom configuration is saved, so a later reset to defaults can be undone from the
            // file.
            return writeWifiHostConfigurationToSDCardIfNeeded(currentConfiguration)
        }
    }

    /**
     * Uses the same guards as recovery but never pushes anything to the camera; it only saves a
     * custom configuration.
     */
    fun backupWifiHostConfiguration(api: API?): Observable<Boolean> {
        if (api == null) {
            Timber.e("API is null, cannot backup Wifi host configuration")
            return Observable.just(false)
        }

        if (!FileUtils.hasSDCard()) {
            Timber.e("No SD card found, cannot backup Wifi host configuration")
            return Observable.just(false)
        }

        val currentConfiguration = api.ssid
        if (currentConfiguration == null || !currentConfiguration.isValid()) {
            Timber.e("Wifi host configuration is null, cannot backup")
            return Observable.just(false)
        }

        return writeWifiHostConfigurationToSDCardIfNeeded(currentConfiguration)
    }

    /**
     * The first element is true only when the file's first line parses. Any later lines are
     * ignored, and an empty file yields false with null.
     */
    private fun readWifiHostConfigurationFromSD(): Observable<Pair<Boolean, WifiHostConfiguration?>> {
        return Observable.fromCallable {
            val lines =
                FileUtils.readFile(FileUtils.getFileCsvByNameInExternalStorage(WIFI_HOST_FILE_NAME))
            if (lines.isEmpty()) {
                Timber.d("No WiFi host configuration found on SD card")
                return@fromCallable Pair(false, null)
            }
            Timber.d("Reading WiFi host configuration from SD card: $lines")
            val config = WifiHostConfiguration.fromString(lines.first())
            if (config == null) {
                Timber.w("Failed to parse WiFi host configuration from SD card")
                // The unparseable file is deleted, so later recovery attempts report no saved
                // configuration instead of failing to parse again.
                FileUtils.deleteFile(FileUtils.getFileCsvByNameInExternalStorage(WIFI_HOST_FILE_NAME).absolutePath)
                return@fromCallable Pair(
                    false,
                    null
                )
            }
            Timber.d("Successfully read WiFi host configuration from SD card: $config")
            Pair(true, config)
        }
    }

    private fun writeWifiHostConfigurationToSDCardIfNeeded(entity: WifiHostConfiguration): Observable<Boolean> {
        return Observable.fromCallable {
            // Defaults are never written, so a camera that was reset cannot overwrite the saved
            // custom configuration. For example, "ACMENET-01" with the default password returns
            // false and leaves the file untouched.
            return@fromCallable if (isDefaultWifiHostConfiguration(entity)) {
                false
            } else {
                FileUtils.writeToExternalStorageFileWithSingle(
                    WIFI_HOST_FILE_NAME,
                    entity.toString()
                )
                true
            }
        }
    }

    private fun isDefaultWifiHostConfiguration(wifiHostConfiguration: WifiHostConfiguration): Boolean {
        // Prefix checks are case-sensitive, which is why two casings are listed. A null name
        // yields false. "Acmenet-X" with the default password is default, while the same name with
        // any other password is not.
        return (wifiHostConfiguration.userName?.startsWith(WIFI_HOST_USERNAME_DEFAULT_1) == true ||
                wifiHostConfiguration.userName?.startsWith(WIFI_HOST_USERNAME_DEFAULT_2) == true ||
                wifiHostConfiguration.userName?.startsWith(WIFI_HOST_USERNAME_DEFAULT_3) == true) &&
                wifiHostConfiguration.password == WIFI_HOST_PASSWORD_DEFAULT
    }

}
