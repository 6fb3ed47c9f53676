/*
 * Draws a percentage poll result as a 96 dp ring gauge with the number in the middle and a label
 * row underneath. The percent is clamped to 0..100 and turned into a sweep fraction that animates
 * when it changes, while the center label prints the unclamped value. Both arcs share one inset
 * geometry. The label row reserves the avatar's height whether or not an avatar URL is given.
 */
package com.syrino.android.features.feed.compose.cards.components.pollcontent

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.MemberAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

@Composable
fun PercentagePollResultGraph(
    label: String,
    percent: Int,
    color: Color,
    isBackgroundLight: Boolean,
    avatarUrl: String?,
    modifier: Modifier = Modifier,
) {
    // The track is a faded copy of the result color, at 20% opacity on light backgrounds and 50%
    // on dark ones, so the unfilled part of the ring shows against either.
    val trackColor = color.copy(alpha = if (isBackgroundLight) 0.2f else 0.5f)

    // Maps percent to a 0..1 fraction, so 42 becomes 0.42 and 130 becomes 1.0. animateFloatAsState
    // tweens from the previous value when percent changes instead of jumping.
    val animatedSweep by animateFloatAsState(
        targetValue = percent.coerceIn(0, 100) / 100f,
        label = "pollResultArcSweep",
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            contentAlignment = Alignment.Center,
        ) {
            // Full track ring, then the animated progress arc starting at the top
            Canvas(modifier = Modifier.size(96.dp)) {
                val strokeWidth = 8.dp.toPx()
                // A stroke is centered on its path, so the arc box is inset by half the stroke on
                // every side. Without the inset, the outer half of the ring would be clipped by
                // the 96 dp canvas.
                val arcTopLeft = Offset(strokeWidth / 2f, strokeWidth / 2f)
                val arcSize = Size(size.width - strokeWidth, size.height - strokeWidth)
                drawArc(
                    color = trackColor,
                    startAngle = -90f,
                    sweepAngle = 360f,
                    useCenter = false,
                    topLeft = arcTopLeft,
                    size = arcSize,
                    style = Stroke(width = strokeWidth),
                )
                // This arc is drawn after the track so it paints on top. A sweep of 0.42 gives
                // 151.2 degrees clockwise from the start at the top.
                drawArc(
                    color = color,
                    startAngle = -90f,
                    sweepAngle = 360f * animatedSweep,
                    useCenter = false,
                    topLeft = arcTopLeft,
                    size = arcSize,
                    style = Stroke(width = strokeWidth),
                )
            }

            // Placed in the same Box as the canvas, so Alignment.Center lays it over the middle of
            // the ring.
            CenterPercentageLabel(
                percent = percent,
                color = color,
            )
        }

        VerticalSpacer100()

        // The minimum height equals the avatar diameter, which keeps the label row the same height
        // when avatarUrl is null and no avatar is drawn.
        Row(
            modifier = Modifier.heightIn(min = avatarSize.singleAvatarSize.diameter),
            horizontalArrangement = Arrangement.spacedBy(MNTheme.paddings.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            avatarUrl?.let {
                SingleAvatarComponent(
                    SingleAvatarModel(ImageModel.simpleAvatarImageModel(it)),
                    MemberAvatarStyle(avatarSize)
                )
            }

            TextComponent(
                model = TextModel(
                    text = label.uppercase().toMNString(),
                    color = color,
                ),
                style = MNTheme.typography.labelSmall,
            )
        }
    }
}

/**
 * Shows the percent as a large number followed by a smaller percent sign. The number is printed as
 * passed, without the 0..100 clamp that the arc applies.
 */
@Composable
private fun CenterPercentageLabel(
    percent: Int,
    color: Color,
) {

    // Bottom alignment places the small sign on the lower edge of the large number instead of
    // centering it vertically.
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.Bottom,
    ) {
        TextComponent(
            model = TextModel(
                text = "${percent}".toMNString(),
                color = color
            ),
            style = MNTheme.typography.headingMedium,
        )
        TextComponent(
            model = TextModel(
                text = "%".toMNString(),
                color = color
            ),
            style = MNTheme.typography.labelSmall,
        )
    }

}

/**
 * One size is shared by the avatar and by the row's minimum height, so the two cannot drift apart.
 */
private val avatarSize = AvatarSize.NANO
