/*
 * Carries whether audio is enabled, as returned by RequestSetupAudioDevice.extractMessage.
 */
package com.quatezo.gshtlx.service.location.model.recived

data class AudioSetup(val isEnable: Boolean)
