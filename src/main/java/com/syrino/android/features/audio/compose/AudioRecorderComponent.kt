/*
 * Draws one stateless row from an AudioRecorderModel: the time label, then a strip of waveform
 * bars filling the leftover width, then a round stop button that calls model.onStop. Each
 * recomposition redraws everything from the model's text and bars, so live updates come only from
 * the caller passing a new model.
 */
package com.syrino.android.features.audio.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.audio.compose.models.AudioRecorderModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * The recorder shown in place of the composer while a voice note records: the elapsed time, the
 * live waveform (bar heights 0..100, newest last) and a stop button.
 */
@Composable
fun AudioRecorderComponent(
    modifier: Modifier = Modifier,
    model: AudioRecorderModel,
) {
    // The 56dp minimum height leaves room for the 40dp stop button and the 32dp bar strip. The
    // horizontal padding and gaps come from the theme.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .padding(horizontal = MNTheme.spaces.spacing200),
        horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing150),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The test tag lets UI tests find the elapsed time.
        TextComponent(
            model = TextModel(
                text = MNString.fromString(model.recordingTimeText),
                color = MNTheme.colors.textPrimary
            ),
            style = MNTheme.typography.labelMedium,
            modifier = Modifier.testTag("Audio Recorder Time")
        )

        // weight(1f) gives this strip all the width left after the time and the button.
        // Alignment.End packs the bars against the stop button, so with the newest bar last it
        // appears nearest the button.
        Row(
            modifier = Modifier
                .weight(1f)
                .height(32.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp, Alignment.End),
            verticalAlignment = Alignment.CenterVertically
        ) {
            for (bar in model.bars) {
                // The bar value is first clamped to 0..100, then mapped to 2..32dp with integer
                // math. For example, 50 gives 2 + 1500/100 = 17dp, 33 gives 2 + 990/100 = 11dp,
                // and -5 and 140 clamp to 2dp and 32dp. This way a bar never exceeds the 32dp
                // strip.
                Box(
                    modifier = Modifier
                        .width(2.dp)
                        .height((2 + 30 * bar.coerceIn(0, 100) / 100).dp)
                        .clip(RoundedCornerShape(1.dp))
                        .background(MNTheme.colors.textPrimary)
                )
            }
        }

        // The clip comes before the background and clickable, so both the fill and the pressed
        // ripple stay inside the circle.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(MNTheme.colors.fill)
                .clickable(onClick = model.onStop)
                .testTag("Audio Recorder Stop"),
            contentAlignment = Alignment.Center
        ) {
            // The inner warning-coloured rounded square is the stop glyph.
            Box(
                modifier = Modifier
                    .size(14.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(MNTheme.colors.textWarning)
            )
        }
    }
}
