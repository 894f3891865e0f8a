/*
 * Action strings for the intents of the image, location and TCP services, plus one for the car
 * going to sleep. Each service family has start, ping-server, reconnect and stop actions that are
 * built the same way.
 */
package com.quatezo.gshtlx.service.images

object IntentActions {

    // Image Service actions
    const val IMAGE_SERVICE_START = "com.quatezo.cam.intent.action.IMAGE_SERVICE_START"
    /**
     * Senders and matchers compare these exact strings, so changing a value means changing every
     * place that uses it together.
     */
    const val IMAGE_SERVICE_PING_SERVER = "com.quatezo.cam.intent.action.IMAGE_SERVICE_PING_SERVER"
    const val IMAGE_SERVICE_RECONNECT = "com.quatezo.cam.intent.action.IMAGE_SERVICE_RECONNECT"
    const val IMAGE_SERVICE_STOP = "com.quatezo.cam.intent.action.IMAGE_SERVICE_STOP"

    // Location Service actions
    const val LOCATION_SERVICE_START = "com.quatezo.cam.intent.action.LOCATION_SERVICE_START"
    const val LOCATION_SERVICE_PING_SERVER = "com.quatezo.cam.intent.action.LOCATION_SERVICE_PING_SERVER"
    const val LOCATION_SERVICE_RECONNECT = "com.quatezo.cam.intent.action.LOCATION_SERVICE_RECONNECT"
    const val LOCATION_SERVICE_STOP = "com.quatezo.cam.intent.action.LOCATION_SERVICE_STOP"

    // Tcp Service actions
    const val TCP_SERVICE_START = "com.quatezo.cam.intent.action.TCP_SERVICE_START"
    const val TCP_SERVICE_PING_SERVER = "com.quatezo.cam.intent.action.TCP_SERVICE_PING_SERVER"
    const val TCP_SERVICE_RECONNECT = "com.quatezo.cam.intent.action.TCP_SERVICE_RECONNECT"
    const val TCP_SERVICE_STOP = "com.quatezo.cam.intent.action.TCP_SERVICE_STOP"

    /**
     * Has no service prefix and sits outside the per-service groups.
     */
    const val CAR_GO_TO_SLEEP = "com.quatezo.cam.intent.action.CAR_GO_TO_SLEEP"
}
