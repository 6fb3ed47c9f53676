/*
 * Draws a rounded bar from the left edge across a fraction of the canvas width, reading the
 * fraction State on every draw pass so the bar follows it.
 */
package previews

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class HotColdBarDrawLambda(
    private val showFill: Boolean,
    private val color: Color,
    private val cornerRadius: Float,
    private val fraction: State<Float>,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // Nothing is drawn if fill is off or the fraction is zero or negative; fraction 0.25 on a
        // 200px canvas gives a 50px-wide bar.
        if (showFill && fraction.value > 0f) {
            drawScope.drawRoundRect(
                color = color,
                topLeft = Offset.Zero,
                size = Size(drawScope.size.width * fraction.value, drawScope.size.height),
                cornerRadius = CornerRadius(cornerRadius),
            )
        }
    }
}
