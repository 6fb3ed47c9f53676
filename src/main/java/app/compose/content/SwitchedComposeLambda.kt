/*
 * Bundles three unrelated Compose helpers behind one three-argument function type, and kind
 * decides how the stored value and the call's arguments are cast and used. Each branch casts its
 * inputs without checks, so arguments that do not match the chosen kind throw ClassCastException.
 * The audio branch uses remember and LaunchedEffect to size a waveform to the available width and
 * request that many bars from the model. It then draws either a placeholder or the visualizer.
 */
package app.compose.content

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.SliderState
import androidx.compose.material3.cornerSizeAlignmentLine
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.audio2.RequestBarCountLambda
import app.compose.callbacks.DispatchCallback
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.audio.compose.WaveformVisualizer
import com.syrino.android.features.audio.compose.barSpacing
import com.syrino.android.features.audio.compose.barWidth
import com.syrino.android.features.audio.compose.models.AudioAttachmentModel
import com.syrino.android.features.audio.compose.waveformHeight

/**
 * Three lambdas in one class; [kind] selects which one runs:
 * 0 draws a reaction border, 1 lays out a slider track, 2 shows the audio waveform.
 */
class SwitchedComposeLambda(
    private val size: Float,
    private val value: Any?,
    private val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Builds the waveform variant with kind 2, where size is reused as the playback progress
     * passed to the visualizer rather than as a dimension.
     */
    constructor(model: AudioAttachmentModel, size: Float) : this(size, model, 2)

    override fun invoke(
        p1: Any?, p2: Any?, p3: Any?,
    ) = when (kind) {
        0 -> {
            val color = value as Color
            val modifier = p1 as Modifier
            // Returns a new modifier that draws a border size dp wide in the stored color,
            // following the theme's extraLarge shape.
            modifier.border(width = size.dp, color = color, shape = MNTheme.shapes.extraLarge)
        }
        1 -> {
            val state = value as SliderState
            val measureScope = p1 as MeasureScope
            val measurable = p2 as Measurable
            val constraints = p3 as Constraints
            val orientation = state.orientation
            val placeable = measurable.measure(constraints)
            // When size gives a usable dp value, it becomes the alignment offset; otherwise the
            // offset is half the cross-axis dimension, so a horizontal track 8px high reports 4.
            val align = if (size.dp != Dp.Unspecified) {
                measureScope.roundToPx(size.dp)
            } else {
                if (orientation == Orientation.Vertical) {
                    placeable.width / 2
                } else {
                    placeable.height / 2
                }
            }
            // The layout keeps the child's measured size and places it at the origin, exposing
            // align only through cornerSizeAlignmentLine for the parent to read.
            measureScope.layout(
                placeable.width,
                placeable.height,
                mapOf(cornerSizeAlignmentLine to align),
            ) {
                placeable.place(0, 0)
            }
        }
        else -> run {
            val model = value as AudioAttachmentModel
            val boxScope = p1 as BoxWithConstraintsScope
            // Bars are counted as whole slots of bar width plus spacing. If a slot were 4dp, a
            // 300dp width would give 75 bars, while 400dp would give 100 and be held to the
            // maximum of 80.
            val rawBars = (boxScope.maxWidth / (barWidth + barSpacing)).toInt()
            val targetBarCount = rawBars.coerceIn(10, 80)
            // The block is remembered per model and count pair, but LaunchedEffect is keyed only
            // on targetBarCount, so a new model with the same count does not restart the effect.
            val requestMorePlaceable = remember(model, targetBarCount) {
                RequestBarCountLambda(model, targetBarCount)
            }
            LaunchedEffect(key1 = targetBarCount, block = requestMorePlaceable)

            val bars = model.displayWaveformBars
            // Until the model has any bars, a translucent full-width placeholder of waveformHeight
            // is drawn instead of the visualizer.
            if (bars.isEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(waveformHeight)
                        .background(
                            color = MNTheme.colors.fillSecondary.copy(alpha = 0.3f),
                            shape = MNTheme.shapes.small,
                        )
                )
            } else {
                WaveformVisualizer(
                    waveformBars = bars,
                    progress = size,
                    modifier = Modifier.fillMaxWidth(),
                    onSeek = remember(model) {
                        DispatchCallback(model, 22)
                    },
                )
            }

            Unit
        }
    }
}
