/*
 * Draws the waiting room overlay only from the WaitingRoomOverlayModel passed in. It keeps no
 * state, so showing it, hiding it or changing the countdown means recomposing with a new model.
 */
package com.syrino.android.features.live.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme

/**
 * Space between the overlay's title and its countdown.
 */
val secondaryDimension = 8.dp

/**
 * Dims the stage while the member waits for the event to start, with the countdown below the
 * title. Nothing is drawn while the model is hidden.
 */
@Composable
fun WaitingRoomOverlay(
    modifier: Modifier = Modifier,
    model: WaitingRoomOverlayModel,
) {
    // Returning early emits nothing at all, not even the dimmed background.
    if (!model.visible) return

    // Fills the given area and darkens it with black at 60% opacity. The children are spaced by
    // secondaryDimension and centered as a group in both directions.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.6f))
            .padding(MNTheme.spaces.spacing400),
        verticalArrangement = Arrangement.spacedBy(secondaryDimension, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.join_waiting_room),
            color = MNTheme.colors.textOnImage,
            style = MNTheme.typography.headingLarge.style,
            textAlign = TextAlign.Center,
        )
        // An empty countdownText, the model's default, drops the second line and leaves the title
        // alone in the center.
        if (model.countdownText.isNotEmpty()) {
            Text(
                text = model.countdownText,
                color = MNTheme.colors.textOnImage,
                style = MNTheme.typography.body.style,
                textAlign = TextAlign.Center,
            )
        }
    }
}
