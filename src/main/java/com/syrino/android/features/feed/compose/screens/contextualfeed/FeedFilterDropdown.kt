/*
 * A full-width tappable header row showing a segment label followed by a down chevron. The caller
 * supplies the label text and decides what a tap does.
 */
package com.syrino.android.features.feed.compose.screens.contextualfeed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel

/**
 * Header row of the contextual feed: the selected feed segment with a down chevron. Tapping the
 * row calls onClick, which opens the filter choices.
 */
@Composable
fun FeedFilterDropdown(
    segmentLabel: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
)
{
    // clickable comes before padding, so the padded area is part of the tap target too.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = MNTheme.spaces.spacing200, vertical = MNTheme.spaces.spacing100),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Takes only the width it needs, so the chevron follows right after the label rather than
        // sitting at the row's end.
        Text(
            text = segmentLabel,
            style = MNTheme.typography.headingSmall.style,
            color = MNTheme.colors.textPrimary,
        )
        // Decorative: tinted with the theme icon color and given an empty description.
        IconComponent(
            model = IconModel(
                iconResourceId = R.drawable.ic_chevron_down,
                iconTint = MNTheme.colors.icon,
                contentDescription = MNString.EMPTY,
            ),
        )
    }
}
