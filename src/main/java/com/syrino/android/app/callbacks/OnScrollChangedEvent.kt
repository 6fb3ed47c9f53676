package com.syrino.android.app.callbacks

import android.view.View

/**
 * One scroll change of [view]: the new and the previous scroll position.
 */
data class OnScrollChangedEvent(
    val view: View,
    val scrollX: Int,
    val scrollY: Int,
    val oldScrollX: Int,
    val oldScrollY: Int
)
