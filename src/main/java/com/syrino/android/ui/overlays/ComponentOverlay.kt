/*
 * Shows a BaseComponent's view as a popup anchored to the main activity's window, then fades it
 * out and dismisses it after a delay. The constructor argument builds the component's view and
 * marks its model dirty before PopupWindow receives that root view as its content. Each call to
 * show bumps a shared counter, and each finished fade lowers it again, so the shared callback
 * fires only once no overlay is left. The delay comes from the caller unless the shared test
 * override is set.
 */
package com.syrino.android.ui.overlays

import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow

import androidx.fragment.app.FragmentActivity

import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.ui.components.todo.base.BaseComponent

import java.util.concurrent.atomic.AtomicInteger

class ComponentOverlay(private val component: BaseComponent<*, *>) : PopupWindow(
    component.apply {
        // Create the view and prepare for display
        createView(LayoutInflater.from(MBApplication.getMainActivity().viewContext))
        model.markDirty()
    }.rootView,
    WRAP_CONTENT,
    WRAP_CONTENT
) {

    companion object {
        /**
         * Counts overlays shown but not yet finished fading; raised before the UI-thread work is
         * queued, so the count already includes an overlay that is still waiting to appear.
         */
        val overlayCount = AtomicInteger(0)
        const val INITIAL_ALPHA = 1F
        const val FINAL_ALPHA = 0F
        const val ANIMATION_DURATION = 300L
        const val ANIMATION_TICKS = 20L
        /**
         * Runs only when the count returns to zero, so with overlapping overlays it fires once,
         * after the last fade ends.
         */
        var lastOverlayDismissCallback: (() -> Unit)? = null

        // Test-only override of the display duration
        var testDurationOverrideMs: Long? = null
    }

    // Used as the y offset for showAtLocation, moving the popup away from the edge chosen by
    // gravity.
    private val offset = contentView.context.resolveDimen(R.dimen.overlay_offset)
    var gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM

    fun show(durationMs: Long) {
        // Increment the overlay count
        overlayCount.incrementAndGet()

        // After the display time (testDurationOverrideMs when non-null, otherwise durationMs), a
        // 300 ms timer ticking about every 20 ms fades the content out.
        AppUtil.runOnUiThread {
            val anchor = (MBApplication.getMainActivity() as FragmentActivity).window.decorView
            showAtLocation(anchor, gravity, 0, offset)

            // Fade out once the display time is over, then dismiss
            contentView.postDelayed({
                object : CountDownTimer(ANIMATION_DURATION, ANIMATION_TICKS) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Alpha falls from 1 toward 0; with 150 ms left, progress is 0.5 and alpha
                        // is 0 + 1 × 0.5 = 0.5.
                        val progress = millisUntilFinished.toFloat() / ANIMATION_DURATION
                        contentView.alpha = FINAL_ALPHA + (INITIAL_ALPHA - FINAL_ALPHA) * progress
                    }

                    override fun onFinish() {
                        dismiss()
                        if (overlayCount.decrementAndGet() == 0) {
                            lastOverlayDismissCallback?.invoke()
                        }
                    }
                }.start()
            }, testDurationOverrideMs ?: durationMs)
        }
    }
}
