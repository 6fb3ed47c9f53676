/*
 * Shows a live badge by wrapping a BadgeTileComponent view in Compose, built from a BadgeModel
 * that is remembered per theme mode, size and live flag. The model's background, foreground and
 * icon colors are resolved against the current context and set, together with the model, as
 * semantics properties on the clipped view.
 */
package com.syrino.android.app.component.indicators

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.compose.MNPreview

@Composable
fun LiveActivityIndicator(
    modifier: Modifier = Modifier,
    size: BadgeSize? = BadgeSize.MICRO,
    isLive: Boolean = false,
) {
    val isDarkMode = MNTheme.colors.isDarkMode
    // The badge is rebuilt when the theme changes so its colors follow the current mode
    val badgeModel = remember(isDarkMode, size, isLive) {
        // A null size falls back to SMALL, while an omitted size uses the MICRO default; isLive
        // only decides whether the badge animates.
        BadgeModel.createLiveBadge(size ?: BadgeSize.SMALL, shouldAnimate = isLive)
    }
    // These colors are read from the context on every recomposition, outside remember.
    val backgroundColor = badgeModel.backgroundColor.get(LocalContext.current)
    val foregroundColor = badgeModel.foregroundColor.get(LocalContext.current)
    val iconColor = badgeModel.rightIconColorOverride.get(LocalContext.current)
    // The view is recreated whenever the badge model changes, since the factory runs only once
    key(badgeModel) {
    AndroidView(
        factory = { context ->
            BadgeTileComponent(badgeModel, context = context).with(context)
        },
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .semantics {
                badgeBackgroundColor = backgroundColor
                badgeForegroundColor = foregroundColor
                liveBadgeModel = badgeModel
                badgeIconColor = iconColor
            },
    )
    }
}

@MNPreview
@Composable
fun LiveActivityIndicatorPreview() {
    MNTheme {
        // Renders with all defaults: MICRO size, not live.
        LiveActivityIndicator()
    }
}
