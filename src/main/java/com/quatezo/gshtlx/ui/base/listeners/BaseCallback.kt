package com.quatezo.gshtlx.ui.base.listeners

/**
 * Completion contract for an asynchronous request; exactly one of the two methods reports the
 * outcome.
 */
interface BaseCallback {
    /**
     * It will be called when a request successful at execution time
     *
     * @param data : data returns by execution request
     */
    fun onSuccess(data: Any?)

    /**
     * It will be called when a request throws error at execution time
     *
     * @param error : represent error information
     */
    fun onFail(error: Error)
}
