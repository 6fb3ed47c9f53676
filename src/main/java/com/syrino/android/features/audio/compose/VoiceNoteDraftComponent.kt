/*
 * Shows a voice note draft as one row: a delete button, the audio attachment stretched over the
 * remaining width, and an upload button. Both buttons read the same isUploading flag from
 * VoiceNoteDraftModel, and their taps go to the model's onDelete and onUpload callbacks. The file
 * also builds a fixed table of 60 bar heights when it is first loaded.
 */
package com.syrino.android.features.audio.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.audio.compose.models.VoiceNoteDraftModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle
import kotlin.math.sin
import kotlin.ranges.coerceIn

/**
 * Each height is base plus jitter, clamped to 0.1..0.95, then times 22 plus 2, so values fall
 * within 4.2..22.9. For i = 0: base = (0 + 1) * 0.4 + 0.2 = 0.6, jitter = -0.06, giving 0.54 * 22
 * + 2 = 13.88.
 */
internal val waveformHeights: FloatArray = FloatArray(60) { i ->
    // Sine-based bar heights with a small repeating offset, scaled to 2..24
    val base = (sin(i * 0.15) + 1.0) * 0.4 + 0.2
    // Repeats every five bars as -0.06, -0.03, 0, 0.03, 0.06.
    val jitter = (i % 5 - 2) * 0.03
    (jitter + base).coerceIn(0.1, 0.95).toFloat() * 22f + 2f
}

@Composable
fun VoiceNoteDraftComponent(
    modifier: Modifier = Modifier,
    model: VoiceNoteDraftModel
) {
    // The row is at least 56dp tall, and spacing100 separates the three children.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .padding(horizontal = MNTheme.spaces.spacing100),
        horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Disabled while isUploading is true, the same condition used for the upload button.
        IconButtonComponent(
            model = IconButtonModel(
                iconRes = R.drawable.ic_trash_canned,
                contentDescription = MNString.fromStringRes(R.string.delete),
                size = IconButtonSize.Medium,
                style = IconButtonStyle.Default,
                onClick = model.onDelete,
                isEnabled = !model.isUploading
            )
        )

        // Weight 1f gives the attachment all the width the two buttons leave.
        AudioAttachmentComponent(
            modifier = Modifier.weight(1f),
            model = model.audioModel
        )

        // During an upload this button is disabled and shows its loading state.
        IconButtonComponent(
            model = IconButtonModel(
                iconRes = R.drawable.ic_audio_add,
                contentDescription = MNString.fromStringRes(R.string.upload_voice_note),
                size = IconButtonSize.Medium,
                style = IconButtonStyle.Default,
                onClick = model.onUpload,
                isEnabled = !model.isUploading,
                isLoading = model.isUploading
            )
        )
    }
}
