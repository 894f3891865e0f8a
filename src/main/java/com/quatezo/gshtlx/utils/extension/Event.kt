package com.quatezo.gshtlx.utils.extension

/**
 * A LiveData value meant to be handled once (observeEvent hands over the wrapper itself).
 */
open class Event<out T>(val content: T)
