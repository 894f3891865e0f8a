package com.quatezo.gshtlx.utils.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.quatezo.gshtlx.R

/**
 * Placeholder shown by a list when it has no data or failed to load.
 */
class ErrorEmptyView(context: Context?) : FrameLayout(context!!) {
    init {
        LayoutInflater.from(context).inflate(R.layout.error_empty_view, this, true)
    }
}
