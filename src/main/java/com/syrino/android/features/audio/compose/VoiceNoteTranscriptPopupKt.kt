/*
 * Lays out the transcript popup in Compose. `VoiceNoteTranscriptScreen` places the audio player
 * and the transcript text in a single scrolling column inside a `Scaffold`. It takes its scroll
 * state from the caller, so the host can see how far the content has scrolled.
 * `VoiceNoteCustomTitlePart` draws the title row, with the sender's name and a close control.
 */
@file:JvmName("VoiceNoteTranscriptPopupKt")

package com.syrino.android.features.audio.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.features.audio.compose.models.AudioAttachmentModel
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.audio.compose.models.VoiceNoteTranscriptModel
import kotlin.math.sin

private val sampleTranscript = "This is a sample voice note transcript that demonstrates\n how the full transcript will be displayed in the popup. It contains multiple lines of text to show\n how longer transcripts will appear. The transcript can be quite long and will scroll vertically\n if it exceeds the available space on the screen. This allows users to read the entire transcript\n comfortably without any truncation."
    .replace("\n", "")

/**
 * Screen composable for the voice note transcript popup.
 *
 * @param model The audio attachment model containing the waveform and playback state.
 * @param scrollState The scroll state owned by the caller for external scroll position tracking.
 * @param topBar Optional content shown in the scaffold's top bar.
 */
@Suppress("FunctionNaming")
@Composable
internal fun VoiceNoteTranscriptScreen(
    model: AudioAttachmentModel,
    scrollState: ScrollState,
    modifier: Modifier = Modifier,
    topBar: @Composable (() -> Unit)? = null
) {
    // When `topBar` is null, the slot's lambda invokes nothing, so the top bar area stays empty.
    Scaffold(
        modifier = modifier,
        topBar = { topBar?.invoke() },
        content = { contentPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding)
                    .verticalScroll(scrollState)
            ) {
                // The player and the transcript share one scrolling column, so a long transcript
                // scrolls the player off screen with it.
                AudioAttachmentComponent(
                    model = model,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp, horizontal = 8.dp)
                )

                // A null transcript is shown as empty text rather than being left out of the
                // layout.
                Text(
                    text = model.transcriptText.orEmpty(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp)
                )
            }
        }
    )
}

private val sampleWaveform: FloatArray = FloatArray(80) { i ->
    val seed = (sin(i * 0.2) + 1) * 0.4 + 0.2
    val variation = (i % 7 - 3) * 0.02
    ((variation + seed).coerceIn(0.1, 0.95)).toFloat() * 22f + 2f
}

/**
 * Title of the transcript popup: who sent the voice note, and a close button that leaves the
 * popup.
 */
@Composable
internal fun VoiceNoteCustomTitlePart(viewModel: VoiceNoteTranscriptModel)
{
    // The row fills the full width, so the weighted name can take whatever space the close text
    // leaves.
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // `weight(1f)` measures this text after the unweighted close text, so a long sender name
        // takes only the remaining width and does not push the close control out of the row.
        Text(
            text = viewModel.audioAttachment.senderName.orEmpty(),
            color = MNTheme.colors.textPrimary,
            modifier = Modifier.weight(1f),
        )
        // Tapping the close text calls `FragmentNavigator.handleBackPressed()`, which leaves the
        // popup the same way a back press is handled.
        Text(
            text = stringResource(R.string.close),
            color = MNTheme.colors.textPrimary,
            modifier = Modifier.clickable { FragmentNavigator.handleBackPressed() },
        )
    }
}
