package com.syrino.android.app.callbacks

import android.view.MotionEvent

/**
 * Decides for a view group whether it takes a touch event away from its children.
 */
fun interface OnInterceptTouchListener {
    fun onInterceptTouchEvent(event: MotionEvent): Boolean
}
