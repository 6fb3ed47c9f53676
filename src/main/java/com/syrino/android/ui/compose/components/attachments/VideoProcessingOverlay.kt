package com.syrino.android.ui.compose.components.attachments

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.spinner.SpinnerComponent
import com.syrino.android.ui.compose.components.spinner.SpinnerSize
import com.syrino.android.ui.compose.components.spinner.SpinnerStyle
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Matches SpinnerSize.SIZE_48, so the ring fills the box and the 24dp icon fits inside it.
 */
private val spinnerBoxSize = 48.dp
private val iconSize = 24.dp
private val previewWidth = 320.dp
private val previewHeight = 180.dp

/**
 * Video processing overlay component.
 *
 * Displays a semi-transparent overlay with spinning ring and film reel icon
 * when a video is being processed.
 *
 * Usage:
 * ```kotlin
 * VideoProcessingOverlay(
 *     postId = "post123",
 *     spaceId = "space456",
 *     progress = progress
 * )
 * ```
 *
 * The component displays:
 * - Semi-transparent black overlay
 * - Spinning ring indicator (always show)
 * - Film reel icon centered (always visible, does not spin)
 * - Processing message text
 *
 * @param postId Post ID used to track progress
 * @param spaceId Space ID used to track progress
 * @param progress Initial processing progress; 0 starts tracking when both IDs are present
 * @param modifier Modifier for the overlay container
 */
@Composable
public fun VideoProcessingOverlay(
    postId: String?,
    spaceId: String?,
    progress: Float = 0f,
    modifier: Modifier = Modifier
) {
    // Progress tracked internally, starting from the given value
    val internalProgress = remember { mutableStateOf(progress) }

    // Spinner is determinate only when both IDs are present
    val isDeterminate = !postId.isNullOrBlank() && !spaceId.isNullOrBlank()
    // A null progress makes the spinner indeterminate. Because remember keeps only the first
    // value, later changes to the progress argument do not reach internalProgress.
    val spinnerProgress = if (isDeterminate) internalProgress.value else null

    // fillMaxSize covers the whole parent, so the dim layer hides the media underneath.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.6f)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing200),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Track progress only when both IDs are present and no progress was given
            if (isDeterminate && progress == 0f) {
                // Keyed on Unit, tracking starts once and is not restarted if the IDs change. If a
                // later nonzero progress makes the condition false, the effect leaves composition
                // and its coroutine is cancelled.
                LaunchedEffect(Unit) {
                    // Each reported value replaces internalProgress, which redraws only the
                    // spinner.
                    trackVideoProcessingProgress(postId, spaceId) { internalProgress.value = it }
                }
            }
            // Spinner indicator with icon
            Box(
                modifier = Modifier.size(spinnerBoxSize),
                contentAlignment = Alignment.Center
            ) {
                // Drawn first, so the icon declared after it sits on top in the same centred Box.
                SpinnerComponent(
                    size = SpinnerSize.SIZE_48,
                    style = SpinnerStyle.ON_IMAGE,
                    progress = spinnerProgress
                )

                // Film reel icon centered inside spinner (does not spin)
                // Always shown during processing regardless of progress value
                IconComponent(
                    model = IconModel(
                        iconResourceId = R.drawable.ic_film_reel,
                        iconTint = MNTheme.colors.iconOnImage,
                        contentDescription = MNString.EMPTY
                    ),
                    modifier = Modifier.size(iconSize)
                )
            }

            // Processing message text
            TextComponent(
                model = TextModel(
                    text = MNString.fromStringRes(R.string.video_processing_message),
                    color = MNTheme.colors.textOnImage,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                ),
                textStyle = MNTheme.typography.bodySmallBold.copyWithAlignment(TextAlign.Center),
                modifier = Modifier.padding(horizontal = MNTheme.spaces.spacing400)
            )
        }
    }
}
