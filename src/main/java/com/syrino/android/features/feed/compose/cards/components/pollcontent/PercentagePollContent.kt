/*
 * Renders the body of a percentage poll card, showing a 0 to 100 slider for voting until the model
 * reports a vote, then a results row. The slider keeps its position in local Compose state and
 * reads a cancel-in-bounds flag from a composition local to freeze and recentre itself. On release
 * it passes its rounded value to the model's vote callback. The results row shows the community
 * average and, when one exists, the user's own value beside it.
 */
package com.syrino.android.features.feed.compose.cards.components.pollcontent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer200
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

import kotlin.math.roundToInt

@Composable
internal fun PercentagePollContent(
    model: PercentagePollContentModel,
    modifier: Modifier = Modifier,
) {
    // The colour is resolved once and passed down, so the graphs, slider text and slider share one
    // tint.
    val color = model.contentColor.get()

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only hasVoted picks the branch, so the slider and the results never show together.
        when {
            model.hasVoted -> PercentageResults(model, color)
            else -> PercentageVotingSlider(model, color)
        }
    }
}

@Composable
private fun PercentageResults(
    model: PercentagePollContentModel,
    color: Color,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing400, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top,
    ) {
        // The user's graph appears only when userVoteValue is non-null; otherwise the community
        // graph shows alone, still centred by the row's arrangement.
        model.userVoteValue?.let { userVote ->
            PercentagePollResultGraph(
                label = stringResource(id = R.string.you),
                percent = userVote.toInt(),
                color = color,
                isBackgroundLight = model.isBackgroundLight,
                avatarUrl = model.userAvatarUrl,
            )
        }
        PercentagePollResultGraph(
            label = stringResource(id = R.string.community),
            percent = model.communityAverage,
            color = color,
            isBackgroundLight = model.isBackgroundLight,
            avatarUrl = null,
        )
    }
}

@Composable
private fun PercentageVotingSlider(
    model: PercentagePollContentModel,
    color: Color,
) {
    // Starts at the midpoint, 50. It is remembered without keys, so it survives recomposition but
    // starts over whenever the slider leaves and re-enters composition, such as after switching to
    // results.
    val sliderValue = remember { mutableFloatStateOf(50f) }
    val cancelInBounds = LocalPollCancelInBounds.current

    // The unfilled part of the track is fainter on light backgrounds (alpha 0.2) than on dark ones
    // (0.5).
    val sliderInactiveOpacity = if (model.isBackgroundLight) 0.2f else 0.5f

    // Return the slider to its middle position when the cancel-in-bounds state is set
    LaunchedEffect(cancelInBounds) {
        // The effect reruns each time the flag changes, including on first composition, but it
        // only moves the slider when the flag is true.
        if (cancelInBounds) {
            sliderValue.floatValue = 50f
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Current slider value display
        Row(verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.Start) {
            // Rounded for display, so a raw 37.4 shows as 37, followed by a separate percent sign
            // in the same bottom-aligned row.
            TextComponent(
                textModel = TextModel(
                    text = sliderValue.floatValue.roundToInt().toString().toMNString(),
                    color = color,
                ),
                style = MNTheme.typography.headingLarge,
            )
            TextComponent(
                textModel = TextModel(
                    text = "%".toMNString(),
                    color = color,
                ),
                style = MNTheme.typography.headingLarge,
            )
        }

        VerticalSpacer200()

        Slider(
            value = sliderValue.floatValue,
            onValueChange = {
                if (!cancelInBounds) {
                    // Drags are ignored while cancelInBounds is true, so the thumb stays where the
                    // reset put it.
                    sliderValue.floatValue = it
                }
            },
            modifier = Modifier.fillMaxWidth(),
            valueRange = 0f..100f,
            onValueChangeFinished = {
                if (!cancelInBounds) {
                    // The slider value is sent once, on release, rounded the same way as the
                    // number shown above (49.6 displays and is sent as "50").
                    model.onVote?.invoke(sliderValue.floatValue.roundToInt().toString())
                }
            },
            colors = SliderDefaults.colors(
                thumbColor = color,
                activeTrackColor = color,
                inactiveTrackColor = color.copy(alpha = sliderInactiveOpacity),
            ),
        )
    }
}
