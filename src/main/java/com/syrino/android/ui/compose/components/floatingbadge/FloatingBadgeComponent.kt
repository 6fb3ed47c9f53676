/*
 * Draws a pill-shaped badge with an optional spinner, an optional icon and text, shown and hidden
 * through AnimatedVisibility. FloatingBadgeModel supplies the content, while the parameters
 * control colours, typography, padding, transitions and clicks. The private size constants below
 * are shared by the padding, the spinner and the icon. By default the badge slides up by its own
 * height while fading in, and leaves the same way.
 */
package com.syrino.android.ui.compose.components.floatingbadge

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.icon.IconComponent

/**
 * A null color draws no border, and a null onClick leaves the badge unclickable. The visible flag
 * only drives the animation, and the content is removed once the exit transition finishes.
 */
@Composable
fun FloatingBadgeComponent(
    model: FloatingBadgeModel,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    color: Color? = null,
    surfaceColor: Color = MNTheme.colors.surface,
    textColor: Color = MNTheme.colors.textPrimary,
    style: MNTextStyle = MNTheme.typography.labelSmall,
    paddings: PaddingValues = PaddingValues(horizontal = horizontalPadding, vertical = verticalPadding),
    enter: EnterTransition =
        slideInVertically(initialOffsetY = { it }) + fadeIn(),
    exit: ExitTransition =
        slideOutVertically(targetOffsetY = { it }) + fadeOut(),
    onClick: (() -> Unit)? = null
) {
    // The caller's modifier goes on the animated wrapper. In the Row's chain, the clip comes first
    // so the background, border and click ripple all follow the pill shape. Padding comes last so
    // the whole pill, padding included, takes clicks.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = enter,
        exit = exit,
    ) {
        // Optional border and click handling are only applied when provided
        Row(
            modifier = Modifier
                .testTag(FLOATING_BADGE_TEST_TAG)
                .clip(floatingBadgeShape)
                .background(surfaceColor, floatingBadgeShape)
                .then(if (color != null) Modifier.border(borderWidth, color, floatingBadgeShape) else Modifier)
                .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
                .padding(paddings),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(contentSpacing),
        ) {
            // The spinner reuses horizontalPadding (16dp) as its size and borderWidth (1dp) as its
            // stroke, matching the icon's 16dp size.
            if (model.showSpinner) {
                CircularProgressIndicator(
                    modifier = Modifier.size(horizontalPadding),
                    color = textColor,
                    strokeWidth = borderWidth,
                )
            }
            // The model's icon goes before the text, at the spinner's size and in the text's colour
            // unless it has a tint of its own.
            model.icon?.let { IconComponent(it.copy(iconTint = it.iconTint ?: textColor), Modifier.size(horizontalPadding)) }
            Text(
                text = model.text.get(LocalContext.current),
                color = textColor,
                style = style.style,
            )
        }
    }
}

/**
 * A value of 100 is a percentage of the smaller side, above the 50 that already gives semicircular
 * ends, so the badge is a pill at any height.
 */
private val floatingBadgeShape = RoundedCornerShape(100)
/**
 * This also sizes the spinner and the icon, so changing it changes those as well as the default
 * side padding.
 */
private val horizontalPadding = 16.dp
private val verticalPadding = 8.dp
private val borderWidth = 1.dp
private val innerSpacing = 4.dp
private val contentSpacing = 8.dp

internal const val FLOATING_BADGE_TEST_TAG = "floating_badge"
