/*
 * Renders an audio attachment card in Jetpack Compose: a surface whose header row switches between
 * progress, failure, processing and playback content by the model's state, with an optional
 * transcript panel below it. AudioAttachmentComponent decides whether the transcript starts open
 * and passes that to AudioAttachmentComponentInternal. The internal composable owns the expanded
 * flag as remembered state and hands a toggle down to the playback row. The playback row draws a
 * play/pause button, a draggable waveform whose bars dim past the current position, a fixed-width
 * timestamp, and optional speed and transcript buttons. Apart from the transcript toggle, user
 * input leaves through callbacks on the model or through AudioAttachmentAction.
 */
package com.syrino.android.features.audio.compose

import app.audio2.AudioAttachmentAction
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.material.Divider
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.SemanticColors
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.audio.AudioPlaybackSpeed
import com.syrino.android.features.audio.compose.models.AudioAttachmentModel
import com.syrino.android.features.audio.compose.models.AudioAttachmentState
import com.syrino.android.features.audio.compose.models.AudioAttachmentStyle
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle
import com.syrino.android.ui.compose.components.spinner.SpinnerComponent
import com.syrino.android.ui.compose.components.spinner.SpinnerSize
import com.syrino.android.ui.compose.components.spinner.SpinnerStyle
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import kotlin.math.sin

// Component dimensions
private val minHeight = 40.dp
/**
 * Width of the card's outline, which is drawn only in STANDARD style.
 */
private val borderWidth = 2.dp
/**
 * Edge length of the square download progress ring.
 */
private val indicatorSize = 24.dp

// Waveform visualizer constants
internal val barWidth = 2.dp
/**
 * Height of the waveform row; bars shorter than this are centred vertically inside it.
 */
internal val waveformHeight = 24.dp
/**
 * Each bar plus its gap takes 4 dp of row width, so 80 bars need 80 × 2 + 79 × 2 = 318 dp.
 */
internal val barSpacing = 2.dp

// Shortest and tallest a waveform bar is drawn
internal val barMinHeight = 4.dp
/**
 * Matches waveformHeight, so a bar at this height fills the row exactly.
 */
internal val barMaxHeight = 24.dp

/** These milliseconds as "m:ss", e.g. 597000 gives "9:57". */
internal fun Long.formatMsPreview(): String = "%d:%02d".format(this / 60_000, this / 1000 % 60)

// Sample waveform bar heights in dp
internal val sampleHeights = FloatArray(80) { i -> ((sin(i * 0.2) + 1) * 0.4 + 0.2 + (i % 7 - 3) * 0.02).toFloat() }
    .map { it.coerceIn(0.1f, 0.95f) * 22f + 2f }
    .toFloatArray()

/**
 * Sample transcript text; removing the embedded newline leaves one paragraph, and the words stay
 * separated because a space follows the break.
 */
private val sampleTranscript =
    "This is a sample transcript that will be shown when the user clicks the\n transcript button. It contains multiple lines of text to demonstrate the two-line preview with ellipsis."
        .replace("\n", "")

/**
 * Public entry point that only decides whether the transcript panel starts expanded and forwards
 * everything else. Example: a STANDARD model with showTranscriptButton true but a null or empty
 * transcriptText yields false, so the panel starts closed; TRANSCRIPT_POPUP yields true whatever
 * the text.
 */
@Composable
fun AudioAttachmentComponent(
    modifier: Modifier = Modifier,
    model: AudioAttachmentModel,
    scrollState: ScrollState? = null
) {
    val showTranscriptButton = when (model.style) {
        AudioAttachmentStyle.TRANSCRIPT_POPUP -> true
        else -> model.showTranscriptButton && !model.transcriptText.isNullOrEmpty()
    }

    AudioAttachmentComponentInternal(
        modifier = modifier,
        model = model,
        showTranscriptButton = showTranscriptButton,
        scrollState = scrollState,
    )
}

/**
 * Holds the only mutable UI state, transcriptExpanded, and lays out the header row with the
 * transcript box chained beneath it while expanded. The showTranscriptButton argument is read only
 * as the initial value of that state. Because remember has no key, a later change to the argument
 * neither opens nor closes the panel.
 */
@Composable
internal fun AudioAttachmentComponentInternal(
    modifier: Modifier = Modifier,
    model: AudioAttachmentModel,
    showTranscriptButton: Boolean,
    scrollState: ScrollState? = null
) {

    var transcriptExpanded by remember { mutableStateOf(showTranscriptButton) }

    // A failed upload or download tints the outline with the warning color; the tint is visible
    // only in STANDARD style, since the popup style draws no border.
    val borderColor = when (model.state) {
        AudioAttachmentState.DOWNLOAD_FAILED,
        AudioAttachmentState.UPLOAD_FAILED -> MNTheme.colors.borderWarning
        else -> MNTheme.colors.border
    }

    Surface(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = minHeight),
        shape = MNTheme.shapes.medium,
        color = MNTheme.colors.fill,
        border = when (model.style) {
            // The when is used as an expression with no else branch, so a new style compiles only
            // once its border is chosen here.
            AudioAttachmentStyle.STANDARD -> BorderStroke(borderWidth, borderColor)
            AudioAttachmentStyle.TRANSCRIPT_POPUP -> null
        }
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(MNTheme.spaces.spacing200)
        ) {
            // The header is pinned to the top of the parent, and the transcript box is placed
            // under it only while expanded.
            val (headerRow, transcriptSection) = createRefs()

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(headerRow) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100)
            ) {
                // Each state maps to exactly one header variant. Only the three playback states
                // receive the expanded flag and the toggle, so the transcript button exists only
                // in those states.
                when (model.state) {
                    AudioAttachmentState.DOWNLOADING -> DownloadingContent(model)
                    AudioAttachmentState.DOWNLOAD_FAILED -> DownloadFailedContent(model)
                    AudioAttachmentState.UPLOADING -> UploadingContent(model)
                    AudioAttachmentState.UPLOAD_FAILED -> UploadFailedContent(model)
                    AudioAttachmentState.PROCESSING -> ProcessingContent(model)
                    AudioAttachmentState.IDLE,
                    AudioAttachmentState.PAUSED,
                    AudioAttachmentState.PLAYING -> PlaybackContent(
                        model = model,
                        transcriptExpanded = transcriptExpanded,
                        onTranscriptToggle = { transcriptExpanded = !transcriptExpanded },
                    )
                }
            }

            // The box is composed only while expanded. Collapsing removes TranscriptSection from
            // composition, so any kept scroll position lives in the caller's scrollState.
            if (transcriptExpanded) {
                Box(
                    modifier = Modifier.constrainAs(transcriptSection) {
                        top.linkTo(headerRow.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    }
                ) {
                    TranscriptSection(
                        model = model,
                        scrollState = scrollState
                    )
                }
            }

            // The packed chain keeps the transcript directly under the header, with no gap spread
            // between them. Only a shown transcript joins it: a chain through a reference that no
            // child is constrained as fails the layout's solve, and the box keeps its minimum height.
            if (transcriptExpanded) createVerticalChain(headerRow, transcriptSection, chainStyle = ChainStyle.Packed)
        }
    }
}


/**
 * Spinner followed by the processing label, both laid out by the header row's spaced arrangement.
 */
@Composable
private fun ProcessingContent(model: AudioAttachmentModel) {
    SpinnerComponent(
        size = SpinnerSize.SIZE_24,
        style = SpinnerStyle.DEFAULT,
    )
    TextComponent(
        model = TextModel(
            text = MNString.fromStringRes(R.string.recording_processing),
            color = MNTheme.colors.textDefault
        ),
        textStyle = MNTheme.typography.labelSmall
    )
}

/**
 * Uploading shows only a text label, with no progress indicator.
 */
@Composable
private fun UploadingContent(model: AudioAttachmentModel) {
    TextComponent(
        model = TextModel(
            text = MNString.fromStringRes(R.string.recording_uploading_placeholder),
            color = MNTheme.colors.textDefault
        ),
        textStyle = MNTheme.typography.labelSmall
    )
}

/**
 * Upload failure shows a bold warning-colored label and, unlike download failure, no retry button.
 */
@Composable
private fun UploadFailedContent(model: AudioAttachmentModel) {
    TextComponent(
        model = TextModel(
            text = MNString.fromStringRes(R.string.upload_failed_title_v1_1),
            color = MNTheme.colors.textWarning
        ),
        textStyle = MNTheme.typography.labelSmallBold
    )
}

/**
 * Determinate ring driven by model.downloadProgress on the indicator's 0 to 1 scale, with the
 * track drawn in the icon color at the subtle alpha.
 */
@Composable
private fun DownloadingContent(model: AudioAttachmentModel) {
    CircularProgressIndicator(modifier = Modifier
        .width(indicatorSize)
        .height(indicatorSize),
        progress = model.downloadProgress,
        color = MNTheme.colors.icon,
        backgroundColor = MNTheme.colors.icon.copy(alpha = SemanticColors.subtleAlpha),
        strokeCap = StrokeCap.Round,
    )
    TextComponent(
        model = TextModel(
            text = MNString.fromStringRes(R.string.ai_generating),
            color = MNTheme.colors.textDefault
        ),
        textStyle = MNTheme.typography.labelSmall
    )
}

/**
 * The retry button is wired straight to model.onRetry and sits ahead of the warning label.
 */
@Composable
private fun DownloadFailedContent(model: AudioAttachmentModel) {
    IconButtonComponent(
        model = IconButtonModel(
            icon = R.drawable.ic_retry,
            contentDescription = MNString.fromStringRes(R.string.audio_attachment_retry),
            size = IconButtonSize.Tiny,
            style = IconButtonStyle.Default,
            onClick = model.onRetry
        )
    )

    TextComponent(
        model = TextModel(
            text = MNString.fromStringRes(R.string.download_failed_title_v1_1),
            color = MNTheme.colors.textWarning
        ),
        textStyle = MNTheme.typography.labelSmallBold
    )
}

/**
 * Runs in the header row's RowScope, so the waveform can take weight(1f) and absorb whatever width
 * the buttons and timestamp leave. The timestamp slot and the speed button get their widths from
 * measuring fixed text, not the current values, so the row does not shift as the time or speed
 * label changes.
 */
@Composable
private fun RowScope.PlaybackContent(
    model: AudioAttachmentModel,
    transcriptExpanded: Boolean,
    onTranscriptToggle: () -> Unit,
) {
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    val timestampStyle = MNTheme.typography.labelSmall.style
    // Measured once per timestamp style. remember is keyed only on the style, so the density and
    // measurer captured on first use are reused afterwards.
    val timestampSlotWidth = remember(timestampStyle) {
        with(density) {
            textMeasurer.measure("10:00", timestampStyle)
                .size.width.toDp()
        }
    }

    IconButtonComponent(
        model = IconButtonModel(
            icon =
                when (model.state) {
                    AudioAttachmentState.PLAYING -> R.drawable.ic_pause_circle_filled_24
                    else -> R.drawable.ic_play_circle_24
                },
            contentDescription =
                when (model.state) {
                    AudioAttachmentState.PLAYING -> MNString.fromStringRes(R.string.pause_audio_cd)
                    else -> MNString.fromStringRes(R.string.play_audio_cd)
                },
            size = IconButtonSize.Tiny,
            style = IconButtonStyle.Default,
            onClick = model.onPlayPause,
        )
    )

    // IDLE shows every bar at full opacity. Otherwise the fraction is position over duration, e.g.
    // 30000 of 120000 ms gives 0.25. A zero or negative duration gives 0 instead of a float
    // division that would yield Infinity or NaN.
    val fillEndFraction = if (model.state == AudioAttachmentState.IDLE) {
        1f
    } else {
        if (model.durationMs > 0) {
            model.playbackPosition.toFloat() / model.durationMs
        } else {
            0f
        }
    }

    // The weight makes the waveform take the width that remains after its fixed-size siblings are
    // measured.
    BoxWithConstraints(modifier = Modifier.weight(1f)) {
        // A drag seeks to the fraction times the duration, truncated to whole ms: 0.5 of a 120000
        // ms clip calls onSeek(60000). With a zero duration every drag seeks to 0.
        WaveformVisualizer(
            samples = model.displayWaveformBars,
            fillScale = fillEndFraction,
            modifier = Modifier
                .fillMaxWidth()
                .height(waveformHeight),
            onDrag = { fraction -> model.onSeek((fraction * model.durationMs).toLong()) },
        )
    }

    // While playing or paused the label shows the position. In IDLE, the only other state that
    // reaches here, it shows the total length.
    val durationText = when (model.state) {
        AudioAttachmentState.PLAYING,
        AudioAttachmentState.PAUSED -> formatDuration(model.playbackPosition)
        else -> formatDuration(model.durationMs)
    }
    // Fixed-width slot sized for "10:00" with the text right-aligned inside it.
    Box(
        modifier = Modifier.width(timestampSlotWidth),
        contentAlignment = Alignment.CenterEnd,
    ) {
        TextComponent(
            model = TextModel(
                text = durationText.toMNString(),
                color = MNTheme.colors.textDefault,
            ),
            textStyle = MNTheme.typography.labelSmall
        )
    }

    // The button's width is the widest speed label plus horizontal padding on both sides, so it
    // keeps one size whichever speed is current.
    if (model.showSpeedButton) {
        val speedLabelStyle = MNTheme.typography.labelSmallBold.style
        val widestLabel = stringResource(AudioPlaybackSpeed.WIDEST_LABEL.labelRes)
        val widestLabelWidth = remember(
            speedLabelStyle,
            widestLabel,
        ) {
            with(density) {
                textMeasurer.measure(widestLabel, speedLabelStyle)
                    .size.width.toDp()
            }
        }
        // The padding below puts spacing075 on each side, which leaves a content area exactly as
        // wide as the widest label.
        val buttonWidth = 2 * MNTheme.spaces.spacing075 +
            widestLabelWidth
        // clip comes before background and clickable, so both the fill and the ripple follow the
        // large shape. Padding comes last, so the whole clipped area is the touch target.
        Box(
            modifier = Modifier
                .width(buttonWidth)
                .clip(MNTheme.shapes.large)
                .background(MNTheme.colors.fill)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                ) { AudioAttachmentAction(model, 0).invoke() }
                .padding(
                    MNTheme.spaces.spacing075,
                    MNTheme.spaces.spacing050
                ),
            contentAlignment = Alignment.Center

        ) {
            TextComponent(
                model = TextModel(
                    text = stringResource(model.currentSpeed.labelRes).toMNString(),
                    color = MNTheme.colors.textDefault,
                ),
                textStyle = MNTheme.typography.labelSmallBold
            )
        }
    }

    // Reads the model's own flag, not the value computed in AudioAttachmentComponent. With no
    // transcript text the button is shown but disabled, and the click is also guarded so it cannot
    // toggle an empty panel.
    if (model.showTranscriptButton) {
        val hasContent = model.transcriptText?.isNotEmpty() == true
        IconButtonComponent(
            model = IconButtonModel(
                icon = R.drawable.ic_transcript,
                contentDescription = MNString.fromStringRes(R.string.ai_transcription),
                size = IconButtonSize.Tiny,
                style =
                    if (transcriptExpanded) {
                        IconButtonStyle.OnSelected
                    } else {
                        IconButtonStyle.Default
                    },
                onClick = { if (hasContent) onTranscriptToggle() },
                contentEnabled = hasContent,
            )
        )
    }
}

/**
 * Draws a divider and, when text exists, the transcript: cut at two lines in STANDARD style with a
 * link below, or unlimited in TRANSCRIPT_POPUP. A null or empty transcriptText leaves only the
 * divider.
 */
@Composable
private fun TranscriptSection(
    model: AudioAttachmentModel,
    scrollState: ScrollState?,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = 0.dp,
                start = MNTheme.spaces.spacing150,
                end = MNTheme.spaces.spacing150,
                bottom = MNTheme.spaces.spacing100
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Divider(
            modifier = Modifier.padding(bottom = MNTheme.spaces.spacing100),
            color = MNTheme.colors.border
        )
        if (!model.transcriptText.isNullOrEmpty()) {
            val maxLines =
                when (model.style) {
                    AudioAttachmentStyle.STANDARD -> 2
                    AudioAttachmentStyle.TRANSCRIPT_POPUP -> Int.MAX_VALUE
                }
            // Scrolls only when the caller supplies a ScrollState; without one the text takes its
            // full height within whatever the parent allows.
            Column(
                modifier =
                    Modifier.then(
                        if (scrollState != null) Modifier.verticalScroll(scrollState) else Modifier
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TextComponent(
                    model = TextModel(
                        text = model.transcriptText.toMNString(),
                        color = MNTheme.colors.textDefault,
                        maxLines = maxLines,
                        overflow = TextOverflow.Ellipsis
                    ),
                    textStyle = MNTheme.typography.labelMedium
                )
            }
            // The full-transcript link appears only in STANDARD style, where the text is cut at
            // two lines; its click passes the model and 1 to AudioAttachmentAction.
            if (model.style == AudioAttachmentStyle.STANDARD) {
                val text = TextModel(
                    text = MNString.fromStringRes(R.string.get_full_transcript),
                    color = MNTheme.colors.textLink,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                TextComponent(
                    model = text,
                    textStyle = MNTheme.typography.labelSmallBold,
                    modifier = Modifier
                        .padding(
                            start = MNTheme.spaces.spacing050,
                            top = MNTheme.spaces.spacing075
                        )
                        .clickable {
                            AudioAttachmentAction(model, 1).invoke()
                        }
                )
            }
        }
    }
}

/**
 * Draws one rounded bar per sample, each 2 dp wide and as tall in dp as its sample value.
 * Horizontal drags are reported as a fraction of the row's width. Bars whose index ratio is at or
 * below fillScale are opaque, and later ones are drawn at 0.4 alpha.
 */
@Composable
internal fun WaveformVisualizer(
    samples: FloatArray,
    fillScale: Float,
    modifier: Modifier,
    onDrag: (Float) -> Unit
) {
    // The gesture block outlives recompositions, so it seeks through the latest onDrag
    val currentOnDrag by rememberUpdatedState(onDrag)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(waveformHeight)
            .pointerInput(Unit) {
                // Only drags report positions, so a plain tap that stays within touch slop never
                // seeks. The x position is divided by the pointer area's width in pixels and
                // clamped, so dragging past either end reports 0 or 1.
                detectHorizontalDragGestures { change, _ ->
                    currentOnDrag((change.position.x / size.width).coerceIn(0f, 1f))
                }
            },
        horizontalArrangement = Arrangement.spacedBy(barSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        samples.forEachIndexed { index, height ->
            val barProgress = index.toFloat() / samples.size
            val alpha = if (barProgress <= fillScale) 1f else 0.4f
            Box(
                modifier = Modifier
                    .width(barWidth)
                    .height(height.dp)
                    .alpha(alpha)
                    .background(MNTheme.colors.fillButtonTheme, MNTheme.shapes.small)
            )
        }
    }
}

/**
 * Truncates to whole seconds, so 61999 ms shows as "1:01". Minutes are never rolled into hours, so
 * 3600000 ms shows as "60:00".
 */
private fun formatDuration(ms: Long): String {
    val totalSeconds = (ms / 1000).toInt()
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    return "%d:%02d".format(minutes, seconds)
}
