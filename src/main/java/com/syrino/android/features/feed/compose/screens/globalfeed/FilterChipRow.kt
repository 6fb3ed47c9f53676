/*
 * A full-width padded row holding one rounded filter chip. The chip shows a filter icon, plus the
 * active filter count when it is above zero. The row only reports taps; the count comes from the
 * caller.
 */
package com.syrino.android.features.feed.compose.screens.globalfeed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel

/**
 * Row under the global feed's title with the filter chip. The chip shows how many filters are
 * active, if any; tapping it calls onFilterClick, which opens the filter choices.
 */
@Composable
fun FilterChipRow(
    filterCount: Int,
    onFilterClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = MNTheme.spaces.spacing200, vertical = MNTheme.spaces.spacing100),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Order matters: clip comes before background so the fill takes the rounded shape, and
        // before clickable so the press ripple stays inside it. Padding comes last, so the padded
        // area is both filled and tappable.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(MNTheme.radii.large))
                .background(MNTheme.colors.fill)
                .clickable(onClick = onFilterClick)
                .padding(horizontal = MNTheme.spaces.spacing150, vertical = MNTheme.spaces.spacing100),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconComponent(
                model = IconModel(
                    iconResourceId = R.drawable.ic_filter_none,
                    iconTint = MNTheme.colors.icon,
                    contentDescription = MNString.EMPTY,
                ),
            )
            // Zero or less shows the icon alone; a count of 3 shows the icon, a gap and "3".
            if (filterCount > 0) {
                // The gap exists only with a number, so an icon-only chip has no trailing space.
                Spacer(modifier = Modifier.width(MNTheme.spaces.spacing100))
                Text(
                    text = filterCount.toString(),
                    style = MNTheme.typography.labelSmall.style,
                    color = MNTheme.colors.textPrimary,
                )
            }
        }
    }
}
