/*
 * Paints a timeline connector into a DrawScope: a round-capped vertical line through the
 * horizontal center, either full height or stopping early and turning into a quarter arc that ends
 * at the bottom-right corner.
 */
package app.comments.actions

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

import com.syrino.android.features.detail.comments.compose.STROKE_WIDTH

/**
 * Draws a vertical connector line down the horizontal center, optionally
 * ending in a quarter arc at the bottom.
 */
class TimelineConnectorDrawer(
    private val withArc: Boolean,
    private val lineColor: Color,
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        // STROKE_WIDTH is converted to pixels with the draw scope's density, so the stroke scales
        // with screen density.
        val strokeWidth = with(drawScope) { STROKE_WIDTH.toPx() }
        val centerX = drawScope.size.width / 2f
        if (withArc) {
            // Radius is half the width, so the arc spans from the center line to the right edge.
            // Example: a 24 by 100 area gives radius 12, a line from (12,0) to (12,88) and an arc
            // from (12,88) to (24,100).
            val cornerRadius = drawScope.size.width / 2f
            val verticalLineEnd = drawScope.size.height - cornerRadius
            // If the height is no greater than the radius, the straight segment is skipped and
            // only the arc is drawn.
            if (verticalLineEnd > 0f) {
                drawScope.drawLine(
                    color = lineColor,
                    start = Offset(centerX, 0f),
                    end = Offset(centerX, verticalLineEnd),
                    strokeWidth = strokeWidth,
                    cap = StrokeCap.Round,
                )
            }
            // Starting at 180 degrees and sweeping minus 90 traces the lower-left quarter of an
            // oval whose box starts at the center line, beginning where the vertical line ends and
            // finishing on the bottom edge.
            drawScope.drawArc(
                color = lineColor,
                startAngle = 180f,
                sweepAngle = -90f,
                useCenter = false,
                topLeft = Offset(centerX, drawScope.size.height - cornerRadius * 2f),
                size = androidx.compose.ui.geometry.Size(
                    cornerRadius * 2f,
                    cornerRadius * 2f,
                ),
                style = Stroke(
                    width = strokeWidth,
                    cap = StrokeCap.Round,
                ),
            )
        } else {
            drawScope.drawLine(
                color = lineColor,
                start = Offset(centerX, 0f),
                end = Offset(centerX, drawScope.size.height),
                strokeWidth = strokeWidth,
                cap = StrokeCap.Round,
            )
        }
    }
}
