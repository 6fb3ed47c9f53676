/*
 * Draws a circular progress ring by painting a full track circle and then a progress arc on top of
 * it. Both arcs share one round-capped 10dp stroke and the same bounds, so the arc lines up
 * exactly over the track.
 */
package previews

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class PercentageResultRingDrawer(
    private val trackColor: Color,
    private val progressColor: Color,
    private val progress: State<Float>,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val stroke = Stroke(
            width = with(drawScope) { 10.dp.toPx() },
            cap = StrokeCap.Round,
        )
        // The stroke is centred on the path, so insetting by half its width and shrinking the size
        // by the full width keeps it inside the canvas; a 100px canvas with a 20px stroke gives
        // inset 10 and arc size 80.
        val inset = stroke.width / 2f
        val arcSize = Size(
            width = drawScope.size.width - stroke.width,
            height = drawScope.size.height - stroke.width,
        )
        val topLeft = Offset(inset, inset)

        drawScope.drawArc(
            color = trackColor,
            startAngle = -90f,
            sweepAngle = 360f,
            useCenter = false,
            topLeft = topLeft,
            size = arcSize,
            style = stroke,
        )
        drawScope.drawArc(
            color = progressColor,
            startAngle = -90f,
            sweepAngle = 360f * progress.value,
            useCenter = false,
            topLeft = topLeft,
            size = arcSize,
            style = stroke,
        )
    }
}
