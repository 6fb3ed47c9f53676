package com.syrino.android.app.callbacks

import android.os.SystemClock
import android.view.View

/**
 * Passes a click on to [listener] unless another click came less than MIN_INTERVAL_MS before, so a
 * double tap doesn't run an action twice.
 */
class SingleClickListener(private val listener: View.OnClickListener) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < MIN_INTERVAL_MS) return
        lastClickTime = now
        listener.onClick(view)
    }

    companion object {
        private const val MIN_INTERVAL_MS = 500L
    }
}
