/*
 * Dispatches touch events on an integer kind to one of three behaviours, casting the stored target
 * and view to the types each behaviour needs. Kind 0 watches a recycler gesture. It records the
 * down point on the component, marks a scroll once movement passes a threshold, reports a scroll
 * stop or a click on release, then passes the event to the recycler. Kind 1 drags a debug text
 * overlay by changing its margins, using the last raw touch point kept on DebugHelper. Any other
 * kind drives a hot/cold poll: it stops the host feed from intercepting scrolls while a finger is
 * down, moves the balloon and turns the release position into a vote.
 */
package bravenex

import android.graphics.Rect
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.constants.ScrollDirection
import com.syrino.android.extensions.isApproxZero
import com.syrino.android.extensions.toggleShowInvisible
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.features.feed.components.polls.PollHotColdComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.recycler.MNRecyclerView
import kotlin.math.roundToInt

/**
 * Movement in pixels along either axis beyond which a recycler gesture counts as a scroll; a move
 * of exactly 10 does not.
 */
private const val SCROLL_THRESHOLD = 10.0f
/**
 * Minimum server-time gap in milliseconds between ACTION_DOWN and ACTION_UP for a poll release to
 * submit a vote.
 */
private const val VOTE_DEBOUNCE_TIME_MILLIS = 300L

/**
 * The kind selects the branch in onTouch, and target and view must be the types that branch casts
 * to, or the first event throws ClassCastException.
 */
class TouchRouter(
    val target: Any,
    val view: View,
    val kind: Int
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return when (kind) {

            // Recycler: detects scroll start/stop and plain clicks before passing the event on
            0 -> {
                val target = target as RecyclerComponent
                val view = view as MNRecyclerView
                // Gesture tracking runs only when some scroll or click listener is set; otherwise
                // events go straight to the recycler.
                if (target.model.onStartScroll != null ||
                    target.model.onStopScroll != null ||
                    target.model.hasClickHandler()
                ) {
                    when (event.action) {
                        ACTION_DOWN -> {
                            target.lastOriginX = event.x
                            target.lastOriginY = event.y
                        }

                        ACTION_UP, ACTION_CANCEL -> {
                            // Zero means "no origin" to the move branch, so a later move with no
                            // new down re-anchors instead of measuring a delta.
                            target.lastOriginX = 0.0f
                            target.lastOriginY = 0.0f
                            // A release without a detected scroll counts as a click.
                            if (target.didScroll) {
                                target.didScroll = false
                                target.model.onStopScroll?.run()
                            } else if (event.action == ACTION_UP) {
                                target.model.signalClick()
                            }
                        }

                        ACTION_MOVE -> {
                            if (!target.didScroll) {
                                // A near-zero coordinate is read as an unset origin, so a touch
                                // starting at x or y near 0 is anchored by its first move instead.
                                if (!target.lastOriginX.isApproxZero() && !target.lastOriginY.isApproxZero()) {
                                    val deltaX = target.lastOriginX - event.x
                                    val deltaY = target.lastOriginY - event.y
                                    // The delta is origin minus current point. For example, origin
                                    // (100, 200) and a move to (100, 189) give deltaY 11, which is
                                    // above 10, so a scroll starts with a positive deltaY for an
                                    // upward finger.
                                    if (Math.abs(deltaX) > SCROLL_THRESHOLD
                                        || Math.abs(deltaY) > SCROLL_THRESHOLD
                                    ) {
                                        target.didScroll = true

                                        val scrollDirection =
                                            ScrollDirection.getDirectionFromDeltas(
                                                deltaX,
                                                deltaY
                                            )
                                        target.model.onStartScroll?.accept(scrollDirection)
                                        target.lastOriginX = event.x
                                        target.lastOriginY = event.y
                                    }
                                } else {
                                    target.lastOriginX = event.x
                                    target.lastOriginY = event.y
                                }
                            }
                        }
                    }
                }
                // Every event is forwarded, so the recycler still scrolls itself, and its result
                // becomes the result of onTouch.
                view.onTouchEvent(event)
            }


            // Debug overlay: dragged around within the screen bounds
            1 -> {
                val target = target as CustomTextView
                val view = view as FrameLayout
                if (event.action == MotionEvent.ACTION_MOVE) {
                    val layoutParams = target.getLayoutParams() as ViewGroup.MarginLayoutParams
                    // The margin shifts by the finger's movement since the last event. For
                    // example, margin 50, lastTouchX 300 and rawX 320 give 70, which is then
                    // clamped so the view stays inside the screen width.
                    val x = event.rawX + layoutParams.leftMargin - DebugHelper.lastTouchX
                    layoutParams.leftMargin = x.roundToInt()
                        .coerceIn(0, Config.getScreenWidth(view.context) - v.width)
                    val y = event.rawY + layoutParams.topMargin - DebugHelper.lastTouchY
                    val topMargin =
                        y.roundToInt().coerceIn(0, Config.getScreenHeight(view.context) - v.height)
                    layoutParams.topMargin = topMargin
                    target.layoutParams = layoutParams
                    // The stored touch point becomes the current raw position. The next move then
                    // shifts the overlay by rawX minus this value.
                    DebugHelper.lastTouchX = event.rawX
                    DebugHelper.lastTouchY = event.rawY
                }
                // The overlay consumes every event so that it keeps receiving the moves of its
                // drag.
                true
            }

            // Hot/cold poll: tracks the balloon and submits a vote on release
            else -> {
                val target = target as PollHotColdComponent

                when (event.action) {
                    ACTION_DOWN -> {
                        // While the finger is down, the host feed neither intercepts scrolls nor
                        // treats itself as scrolling; ACTION_UP and ACTION_CANCEL restore both.
                        target.model.feedHost.toggleHostScrollIntercept(false)
                        target.model.feedHost.onChildComponentScrollStateChanged(true)
                        target.setBalloonBias(event.x)
                        target.hasPendingVote = false
                        val reactionOuterTouchSlop =
                            target.resolveDimen(R.dimen.reaction_outer_touch_slop)
                        // The allowed area is the view's horizontal extent, with its vertical
                        // extent widened by the slop above and below.
                        target.bounds = Rect(
                            view.left,
                            view.top - reactionOuterTouchSlop,
                            view.right,
                            view.bottom + reactionOuterTouchSlop
                        )
                        // The down time is stored so that ACTION_UP can debounce short taps.
                        target.lastVoteTime = TimeKeeper.getInstance().serverTimeMillis
                    }

                    ACTION_MOVE -> {
                        target.setBalloonBias(event.x)
                        // Only the vertical position is tested, because x is fixed at view.left.
                        // event.y is relative to the view, so view.top is added. For example, with
                        // top 100, slop 20 and event.y -30, the point 70 lies outside 80..bottom,
                        // and the vote is abandoned.
                        if (!target.bounds.contains(view.left, view.top + (event.y).toInt())) {
                            target.hasPendingVote = true
                            val balloonImageview = target.binding.balloonImageview
                            balloonImageview.toggleShowInvisible(false, target.constraintSet)
                            target.constraintSet.applyTo(target.binding.root)
                        }
                    }

                    ACTION_UP -> {
                        target.model.feedHost.toggleHostScrollIntercept(true)
                        target.model.feedHost.onChildComponentScrollStateChanged(false)
                        val balloonImageview = target.binding.balloonImageview
                        balloonImageview.toggleShowInvisible(false, target.constraintSet)
                        target.constraintSet.applyTo(target.binding.root);
                        // A vote is sent only if the touch lasted over 300 ms and the finger never
                        // left the bounds.
                        if (TimeKeeper.getInstance().serverTimeMillis - target.lastVoteTime > VOTE_DEBOUNCE_TIME_MILLIS && !target.hasPendingVote) {
                            // x is scaled across the width to 0..9. Half the width gives 4.5,
                            // which rounds to 5. Points outside the view are clamped to 0 or 9.
                            val newValue = (event.x / view.measuredWidth * 9).roundToInt().coerceIn(0, 9)
                            target.voteListener?.accept(target, ChoiceBodyData().apply {
                                value = newValue
                            })
                        }
                    }

                    // A cancel restores host scrolling but submits no vote and leaves the balloon
                    // as it is.
                    ACTION_CANCEL -> {
                        target.model.feedHost.toggleHostScrollIntercept(true)
                        target.model.feedHost.onChildComponentScrollStateChanged(false)
                    }

                    else -> return false
                }
                // Each of the four handled actions is consumed; any other action returns false
                // above.
                return true
            }
        }
    }

}
