package com.quatezo.gshtlx.data

import com.quatezo.gshtlx.data.remote.RemoteSource

/**
 * The app's single data entry point; remote calls reach the API through it.
 */
interface DataSource : RemoteSource
