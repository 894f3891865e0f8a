/*
 * Enumerates alert sounds, mapping each one to an mp3 file name and a loop flag.
 */
package com.quatezo.gshtlx.commons.model

enum class AudioType {

    OverSpeed, SwitchDriver, NotFoundDriver, OverTime, NotAllowSwitchDriver,
    LogoutDriver, Ting, TingTing;

    /**
     * True only for OverSpeed, Ting and TingTing.
     */
    fun isLoop(): Boolean {
        return when (this) {
            OverSpeed, Ting, TingTing -> true
            else -> false
        }
    }

    /**
     * There is no else branch, so adding an enum value won't compile until it gets a file.
     */
    fun toAudioString(): String {
        return when (this) {
            OverSpeed -> "analog_beep.mp3"
            OverTime -> "over_time.mp3"
            SwitchDriver -> "switch_driver_success.mp3"
            NotFoundDriver -> "not_login_yet.mp3"
            NotAllowSwitchDriver -> "not_allow_when_car_running.mp3"
            LogoutDriver -> "logout_driver.mp3"
            Ting -> "ting.mp3"
            TingTing -> "ting_ting.mp3"
        }
    }
}
