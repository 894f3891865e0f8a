package com.quatezo.gshtlx.data

import com.quatezo.gshtlx.data.local.LocalRepository
import com.quatezo.gshtlx.data.remote.RemoteRepository
import com.quatezo.gshtlx.data.remote.RemoteSource
import javax.inject.Inject

class DataRepository @Inject constructor(
    private val remoteRepository: RemoteRepository,
    private val localRepository: LocalRepository
) : DataSource, RemoteSource by remoteRepository
