package com.quatezo.gshtlx.usecase.authen

import com.quatezo.gshtlx.data.DataSource
import javax.inject.Inject

class ImageUseCase @Inject constructor(private val dataRepository: DataSource)
