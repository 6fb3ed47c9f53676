package com.syrino.android.features.feed.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.views.BadgeView

/**
 * The badge that tells a post's type (live, going, closed, ...) in the detail title bar, drawn by
 * a BadgeView from [model]. With ICON_ON_CONTENT the badge keeps the model's own colors, which
 * stand on the content behind the bar.
 */
@Composable
fun TypeIndicatorComponent(
    model: BadgeModel,
    style: BadgeColorStyle = BadgeColorStyle.ICON_ON_CONTENT,
    modifier: Modifier = Modifier,
) {
    AndroidView(
        factory = { context -> BadgeView(context) },
        modifier = modifier,
        update = { view -> view.setBadgeModel(model) }
    )
}
