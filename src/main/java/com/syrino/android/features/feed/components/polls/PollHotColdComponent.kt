/*
 * Shows a poll answered on one hot-to-cold scale. Before the user votes, a gradient strip takes
 * touches. The strip moves a tinted balloon along it and, on release, sends a value from 0 to
 * MAXIMUM_VALUE to voteListener. After the vote, a chart of value and tally points, with the
 * user's avatar marker, replaces the strip. onPopulateView picks the branch from
 * model.shouldShowDetail(). setResultsVisible and setBalloonBias both edit the one shared
 * constraintSet and apply it to the root. The chart calls onMarkerRenderFinished once it has drawn
 * the user's point. getHotColdGradient and getColorFromGradient share stops and colours, so the
 * balloon tint matches the strip beneath it.
 */
package com.syrino.android.features.feed.components.polls

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.constants.Elevation
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentPollHotColdBinding
import com.syrino.android.extensions.blendColors
import com.syrino.android.extensions.PLACEHOLDER_COLOR
import com.syrino.android.extensions.setElevation
import com.syrino.android.extensions.toggleShowGone
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import kotlin.math.roundToInt

class PollHotColdComponent(
    model: PollHotColdModel
) : BasePollComponent<PollHotColdComponent, PollHotColdModel>(model) {

    val binding by AutoComponentViewBinding(this) { ComponentPollHotColdBinding.bind(rootView) }
    /**
     * Set after a vote is sent. While it is set, touches within the double-tap timeout of
     * lastVoteTime are swallowed, and the first touch after that clears it.
     */
    var hasPendingVote = false
    /**
     * SystemClock.elapsedRealtime() of the last vote sent, compared with ViewConfiguration's
     * double-tap timeout.
     */
    var lastVoteTime = 0L
    var voteListener: MNBiConsumer<PollHotColdComponent, ChoiceBodyData>? = null
    /**
     * Hit rect of noVoteView in parent coordinates. It is captured on ACTION_DOWN and reused on
     * ACTION_UP to reject a release outside the view.
     */
    var bounds = Rect()
    /**
     * Cloned from the root on first use, so it holds the layout as it is at that moment. Every
     * later visibility and bias change edits this copy and then reapplies the whole set.
     */
    val constraintSet by lazy {
        ConstraintSet().apply { clone(binding.root) }
    }

    override fun onInitializeLayout(view: View) {
        binding.balloonImageview.apply {
            setElevation(Elevation.HIGH_ELEVATION)
            // Starts the balloon in pale blue, the colour getColorFromGradient gives at the middle
            // of the scale (fraction 0.5).
            setColorFilter(resolveColor(R.color.poll_gradient_pale_blue))
        }
    }

    override fun onRenderLayout() {}

    override fun onPopulateView() {
        binding.apply {
            negativeTextview.setTextColor(model.foregroundColor)
            positiveTextview.setTextColor(model.foregroundColor)
            if (model.shouldShowDetail()) {
                setResultsVisible(true)
                // Each choice becomes a chart point with x as the choice value and y as its tally.
                val choices = model.choicesList.map {
                    Point(it.value, it.tally)
                }
                chartView.apply {
                    initialize(choices, model.userChoiceValue, model.maxValue)
                    setMarkerRenderEventListener(::onMarkerRenderFinished)
                }
                markerAvatar.load(User.current().avatarUrl)
            } else {
                setResultsVisible(false)
                // Drops the marker callback set in the results branch, so it does not fire while
                // results are hidden.
                chartView.setMarkerRenderEventListener(null)
                noVoteView.apply {
                    background = PaintDrawable().apply {
                        shape = RectShape()
                        // The shader is built in resize, so the gradient spans the strip's current
                        // width and is rebuilt when that width changes.
                        setShaderFactory(object : ShapeDrawable.ShaderFactory() {
                            override fun resize(width: Int, height: Int): Shader {
                                return getHotColdGradient(viewContext, width)
                            }

                        })
                    }
                    setOnTouchListener { v, event ->
                        // ignore touches right after a vote so a double tap doesn't vote twice
                        if (hasPendingVote) {
                            if (SystemClock.elapsedRealtime() - lastVoteTime < ViewConfiguration.getDoubleTapTimeout()) {
                                return@setOnTouchListener true
                            } else {
                                hasPendingVote = false
                            }
                        }
                        when (event.actionMasked) {
                            MotionEvent.ACTION_DOWN -> {
                                // The hit rect is in parent coordinates, which is why ACTION_UP
                                // adds v.left and v.top to the touch position.
                                v.getHitRect(bounds)
                                setBalloonBias(event.x)
                            }
                            MotionEvent.ACTION_MOVE -> setBalloonBias(event.x)
                            MotionEvent.ACTION_UP -> {
                                if (!bounds.contains(v.left + event.x.toInt(), v.top + event.y.toInt())) {
                                    // invalidate touch outside the view
                                    return@setOnTouchListener true
                                }
                                // Maps the release point to a whole step. With width 300 and x
                                // 200, 200 / 300 * 9 = 6.0, giving value 6. A release beyond
                                // either edge is clamped to 0 or 9.
                                val childValue = ((event.x / v.width).coerceIn(0f, 1f) * MAXIMUM_VALUE).roundToInt()
                                voteListener?.accept(
                                    this@PollHotColdComponent,
                                    ChoiceBodyData(childValue)
                                )
                                // Arms the double-tap guard checked at the top of this listener.
                                hasPendingVote = true
                                lastVoteTime = SystemClock.elapsedRealtime()
                                // Reports the click for accessibility, since this listener
                                // consumes every event by returning true on all paths.
                                v.performClick()
                            }
                        }
                        true
                    }
                }
            }
        }
    }

    // lines the marker up with the user's point once the chart has drawn it
    private fun onMarkerRenderFinished(markerX: Float) {
        // Centres each view on markerX. For example, a 4 px wide line at markerX 100 gets x = 98.
        binding.markerLine.x = markerX - binding.markerLine.width / 2f
        binding.markerAvatar.x = markerX - binding.markerAvatar.width / 2f
    }

    /**
     * Shows the chart and marker views and hides the strip, or the reverse, all in constraintSet,
     * then applies the set in one step.
     */
    private fun setResultsVisible(isVisible: Boolean) {
        binding.apply {
            chartView.toggleShowGone(isVisible, constraintSet)
            markerLine.toggleShowGone(isVisible, constraintSet)
            markerAvatar.toggleShowGone(isVisible, constraintSet)
            noVoteView.toggleShowGone(!isVisible, constraintSet)
        }
        constraintSet.applyTo(binding.root)
    }

    /**
     * Follows the finger. x as a fraction of the strip width, clamped to 0..1, becomes the
     * balloon's horizontal bias. The same fraction times MAXIMUM_VALUE, left unrounded, picks the
     * tint. With width 300 and x 75, the bias is 0.25 and the index is 2.25.
     */
    fun setBalloonBias(x: Float) {
        val bias = x / binding.noVoteView.width
        val clampedBias = bias.coerceIn(0f, 1f)
        val index = clampedBias * MAXIMUM_VALUE
        binding.balloonImageview.apply {
            toggleShowGone(true, constraintSet)
            setColorFilter(getColorFromGradient(context, index)) // the index value is used to get color from gradient
        }
        constraintSet.setHorizontalBias(R.id.balloon_imageview, clampedBias)
        constraintSet.applyTo(binding.root)
    }

    companion object {
        /**
         * The scale has 10 steps, so vote values run from 0 to 9.
         */
        const val DISCRETE_POINT_COUNT = 10
        const val MAXIMUM_VALUE = DISCRETE_POINT_COUNT - 1
        /**
         * Stops pair with gradientColorIds by index, so the two arrays must stay the same length.
         * Stops rise from 0 to 1, with bright red at 0 and deep blue at 1.
         */
        private val gradientStops = floatArrayOf(0f, 0.25f, 0.45f, 0.50f, 0.55f, 0.75f, 1f)
        private val gradientColorIds = intArrayOf(
            R.color.poll_gradient_bright_red,
            R.color.poll_gradient_middle_red,
            R.color.poll_gradient_pale_red,
            R.color.poll_gradient_pale_blue,
            R.color.poll_gradient_middle_blue,
            R.color.poll_gradient_bright_blue,
            R.color.poll_gradient_deep_blue
        )

        /**
         * Horizontal gradient from x = 0 to width using the shared stops. REPEAT only matters past
         * that width.
         */
        @JvmStatic
        fun getHotColdGradient(context: Context, width: Int) = LinearGradient(
            0f, 0f, width.toFloat(), 0f,
            gradientColorIds.map { ContextCompat.getColor(context, it) }.toIntArray(),
            gradientStops, Shader.TileMode.REPEAT
        )

        // sample the same gradient as used by above method
        @JvmStatic
        fun getColorFromGradient(context: Context, value: Float): Int {
            // Finds the segment between two stops that holds value / MAXIMUM_VALUE and blends that
            // segment's two end colours by the position inside it. Value 4.5 gives fraction 0.5,
            // which first fits under stop 0.50 at i = 3, so the ratio between pale red and pale
            // blue is (0.5 - 0.45) / 0.05 = 1. Value 0 stops at i = 1 with ratio 0.
            val fraction = value.coerceIn(0f, MAXIMUM_VALUE.toFloat()) / MAXIMUM_VALUE
            for (i in 1..gradientStops.size) {
                if (fraction <= gradientStops[i]) {
                    return blendColors(
                        ContextCompat.getColor(context, gradientColorIds[i - 1]),
                        ContextCompat.getColor(context, gradientColorIds[i]),
                        ((fraction - gradientStops[i - 1]) / (gradientStops[i] - gradientStops[i - 1]))
                    )
                }
            }
            return PLACEHOLDER_COLOR // should never happen, given correct gradient stops inputs
        }
    }

    override fun getLayoutResource() = R.layout.component_poll_hot_cold

    /**
     * Returns this so the call can be chained.
     */
    fun setOnVoteListener(voteListener: MNBiConsumer<PollHotColdComponent, ChoiceBodyData>): PollHotColdComponent {
        this.voteListener = voteListener
        return this
    }
}
