package com.syrino.android.ui.listeners

import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.recyclerview.widget.RecyclerView

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.presenters.utils.LogSubsystem

import kotlin.math.abs

@Suppress("DEPRECATION")
class HorizontalRecyclerViewNestedScrollListener(
    private val onTouchChangedListener: MNConsumer<Boolean>?
) : RecyclerView.OnItemTouchListener {

    private var downX = 0f
    private var downY = 0f
    private var potentialDrag = false // True if ACTION_DOWN started and we are tracking.
    private var childConsuming = false // True if the gesture is horizontal and child should consume.
    /**
     * -1 means not yet read; the slop is taken from the first event's context and then reused.
     */
    private var touchSlop = -1

    override fun onInterceptTouchEvent(recyclerView: RecyclerView, event: MotionEvent): Boolean {
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(recyclerView.context).scaledTouchSlop
        }

        LogSubsystem.MAIN_SCREEN_SCROLL.log("HRVNestedScrollListener: Intercept - action: ${event.actionMasked}, potentialDrag: $potentialDrag, childConsuming: $childConsuming")

        val parent = recyclerView.parent

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                potentialDrag = true
                childConsuming = false // Reset flags for new gesture
                // The parent is blocked from intercepting until the direction is known, otherwise
                // it could take the gesture before the first move.
                parent?.requestDisallowInterceptTouchEvent(true) // Disallow for DOWN
                onTouchChangedListener?.accept(true)
                LogSubsystem.MAIN_SCREEN_SCROLL.log("HRVNestedScrollListener: DOWN - Potential drag, Disallow(true), Listener(true)")
            }
            MotionEvent.ACTION_MOVE -> {
                // Direction is already decided for this gesture. A horizontal decision keeps
                // re-requesting the block on every later move; a vertical one leaves the parent
                // free.
                if (!potentialDrag) {
                    if (childConsuming) {
                        parent?.requestDisallowInterceptTouchEvent(true) // Keep trying to consume if already decided
                    }
                    return false // Not a relevant gesture or already decided against intercepting
                }

                val dX = event.x - downX
                val dY = event.y - downY

                // Nothing is decided until movement passes the slop on either axis. A tie counts
                // as vertical: with slop 8, dX 10 and dY 10 go to the parent.
                if (abs(dX) > touchSlop || abs(dY) > touchSlop) {
                    if (abs(dX) > abs(dY)) { // Horizontal drag
                        LogSubsystem.MAIN_SCREEN_SCROLL.log("HRVNestedScrollListener: MOVE - Gesture is HORIZONTAL. Child consuming.")
                        childConsuming = true
                        potentialDrag = false // Decided, stop tracking this as a potential parent pull
                        // DO NOT call parent.requestDisallowInterceptTouchEvent(true) here.
                        return false
                    } else { // Vertical drag (or mostly vertical)
                        LogSubsystem.MAIN_SCREEN_SCROLL.log("HRVNestedScrollListener: MOVE - Gesture is VERTICAL. Allowing parent intercept.")
                        // Unblocks the parent and reports false so the surrounding screen can
                        // scroll vertically.
                        parent?.requestDisallowInterceptTouchEvent(false) // Let parent handle vertical scroll
                        onTouchChangedListener?.accept(false)
                        potentialDrag = false // Stop tracking for this part of the gesture
                    }
                    return false // Move handled/decided for this event
                }
                // Slop not exceeded yet, wait for more movement.
                return false // Keep observing
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                LogSubsystem.MAIN_SCREEN_SCROLL.log("HRVNestedScrollListener: UP/CANCEL - childIsConsuming was: $childConsuming, potentialDrag was: $potentialDrag")
                // The block is always released when the gesture ends, so the next gesture starts
                // clean.
                parent?.requestDisallowInterceptTouchEvent(false) // Allow parent interception
                // The vertical path has already reported false when it was decided.
                if (childConsuming || potentialDrag) {
                    onTouchChangedListener?.accept(false) // Ensure listener is reset
                }
                potentialDrag = false
                childConsuming = false
                return false // Default behavior
            }
        }
        return false // Default for other actions
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        // Not used for this logic
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        LogSubsystem.MAIN_SCREEN_SCROLL.log("HRVNestedScrollListener: onRequestDisallowInterceptTouchEvent called with: $disallowIntercept")
        // Only logged, behavior is not changed here
    }
}
