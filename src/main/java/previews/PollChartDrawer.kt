// Carousel keylines and Transition.onFrame are internal to their libraries
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package previews

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.carousel.KeylineList
import androidx.compose.material3.carousel.KeylineListScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.features.feed.compose.cards.components.pollcontent.HotColdPollContentModel
import com.syrino.android.features.feed.compose.cards.components.pollcontent.gradientColorAt
import com.syrino.android.features.feed.compose.cards.components.pollcontent.gradientColors
import com.syrino.android.features.feed.compose.cards.components.pollcontent.gradientStops
import kotlin.math.abs

/**
 * Single-argument action that carries one float and one captured object; [kind] selects the action.
 */
class FloatCapturingFunction : (Any?) -> Unit {
    /**
     * Picks the action in invoke: 0 draws the poll chart, 1 draws the bottom border, 2 sets the
     * graphics layer, 3 shrinks keylines, and any other value advances a transition.
     */
    @JvmField val kind: Int
    @JvmField val value: Float
    @JvmField val target: Any?

    constructor(value: Float, target: Any?, kind: Int) {
        this.kind = kind
        this.value = value
        this.target = target
    }

    /**
     * Sets the same three fields as the other constructor; only the parameter order differs.
     */
    constructor(target: Any?, value: Float, kind: Int) {
        this.kind = kind
        this.target = target
        this.value = value
    }

    /**
     * What arg must be depends on kind: a DrawScope, ContentDrawScope, GraphicsLayerScope,
     * KeylineListScope or a Long frame time. A mismatched cast throws.
     */
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val model = target as HotColdPollContentModel
                val scope = arg as DrawScope
                scope.drawHotColdChart(model, value)
            }
            1 -> {
                val borderStroke = target as BorderStroke
                val scope = arg as ContentDrawScope
                // For kind 1, value is read as a count of dp.
                scope.drawBorderStroke(borderStroke, Dp(value))
            }
            2 -> {
                val shape = target as Shape
                val scope = arg as GraphicsLayerScope
                // For kind 2, value becomes the layer alpha, and the layer is clipped to the
                // shape.
                scope.alpha = value
                scope.shape = shape
                scope.clip = true
            }
            3 -> {
                val keylines = target as KeylineList
                val scope = arg as KeylineListScope
                for (i in 0 until keylines.size) {
                    val keyline = keylines[i]
                    // Each keyline gets smaller by the absolute value and keeps its anchor flag.
                    // For example, size 100 with value -12 adds 88.
                    scope.add(keyline.size - abs(value), keyline.isAnchor)
                }
            }
            else -> {
                val transition = target as Transition<*>
                val frameTimeNanos = arg as Long
                // No frame is applied while the transition is seeking, and value is passed on as
                // the second argument.
                if (!transition.isSeeking) {
                    transition.onFrame(frameTimeNanos, value)
                }
            }
        }
    }
}

// Draws the vote distribution as a smoothed gradient area and marks the user's vote with a line
private fun DrawScope.drawHotColdChart(model: HotColdPollContentModel, topPadding: Float) {
    val width = size.width
    val height = size.height
    // A zero or negative size draws nothing.
    if (width <= 0f || height <= 0f) return

    val maxCount = model.voteDistribution.maxOfOrNull { it.count } ?: 0
    // Peaks below three votes are drawn proportionally lower
    val fillFraction = when {
        maxCount >= 3 -> 1f
        // For example, a peak of 2 votes gives 2/3, so the curve fills two thirds of the available
        // height.
        maxCount > 0 -> maxCount.toFloat() / 3
        else -> 0f
    }
    // Space above the curve is reserved by topPadding, and the result is clamped at zero when the
    // padding is taller than the canvas.
    val amplitude = (height - topPadding).coerceAtLeast(0f) * fillFraction
    // Lifts the whole curve by 1/60 of the amplitude, so zero-count points sit just above the
    // bottom edge. For example, amplitude 120 gives a baseline of 2.
    val baseline = if (amplitude > 0f) amplitude / 60f else 0f
    // For duplicate values the last entry wins, and values outside 0 to 9 never get a point.
    val pointsByValue = model.voteDistribution.associateBy { it.value }
    // This always gives 9, so the ten points run evenly from x = 0 to x = width.
    val lastIndex = 9.coerceAtLeast(1)
    val points = (0 until 10).map { index ->
        val count = pointsByValue[index]?.count ?: 0
        // For example, height 200, topPadding 20 and maxCount 5 give amplitude 180 and baseline 3.
        // A count of 5 then gives y = 17, and a count of 0 gives y = 197.
        val y = height - (if (maxCount > 0 && count > 0) count.toFloat() / maxCount * amplitude else 0f) - baseline
        Offset(index.toFloat() / lastIndex * width, y)
    }

    val path = Path()
    path.moveTo(points.first().x, points.first().y)
    for (i in 1 until points.size) {
        val previous = points[i - 1]
        val current = points[i]
        // Both control points sit at the middle x, one at each end's y, so the curve is flat at
        // every data point and eases between them.
        val midX = (current.x + previous.x) / 2f
        path.cubicTo(midX, previous.y, midX, current.y, current.x, current.y)
    }
    // Runs down to the bottom corners, so the filled path covers the whole area under the curve.
    path.lineTo(width, height)
    path.lineTo(0f, height)
    path.close()

    // zip pairs each stop with a color and stops at the end of the shorter list.
    val colorStops = gradientStops.zip(gradientColors) { stop, color -> stop to color }.toTypedArray()
    drawPath(path, Brush.horizontalGradient(*colorStops, startX = 0f, endX = width))

    val userVote = model.userVoteValue
    if (userVote != null) {
        // An out-of-range vote is clamped, so 12 marks index 9. The line runs from topPadding down
        // to the curve, colored at index/9 along the gradient.
        val index = userVote.coerceIn(0, 9)
        val point = points[index]
        drawLine(
            color = gradientColorAt(index.toFloat() / 9),
            start = Offset(point.x, topPadding),
            end = Offset(point.x, point.y),
            strokeWidth = 2.dp.toPx()
        )
    }
}

internal fun ContentDrawScope.drawBorderStroke(borderStroke: BorderStroke, width: Dp) {
    // The content is drawn first so the border line lies on top of it.
    drawContent()
    if (width != Dp.Hairline) {
        val strokeWidth = width.toPx()
        // Moving up by half the stroke width keeps the whole stroke inside the bottom edge of the
        // bounds.
        val y = size.height - strokeWidth / 2
        drawLine(
            brush = borderStroke.brush,
            start = Offset(0f, y),
            end   = Offset(size.width, y),
            strokeWidth = strokeWidth
        )
    }
}
