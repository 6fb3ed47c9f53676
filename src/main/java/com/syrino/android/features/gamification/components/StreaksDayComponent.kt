/*
 * Draws a fixed 24 dp circle over a small secondary-colour label. The day's credited flag alone
 * picks both the circle's fill and the column's test tag. The label text comes from the
 * calendarDate argument, not from the day's own date field.
 */
package com.syrino.android.features.gamification.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.gamification.data.StreakDayData
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * One day of the daily visits streak: a dot, filled when the member visited that day, over the
 * day's [calendarDate] label.
 */
@Composable
fun streaksDayComponent(model: StreakDayData, calendarDate: String) {
    // The tag differs by credited state so UI tests can tell credited days from uncredited ones.
    Column(
        modifier = Modifier.testTag(if (model.credited) "Streak Day Credited" else "Streak Day Uncredited"),
        verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing050),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Clipping to a circle before the background makes the fill round; in the other order the
        // whole square box would be painted.
        Box(
            Modifier
                .size(24.dp)
                .clip(CircleShape)
                .background(if (model.credited) MNTheme.colors.fillSuccess else MNTheme.colors.fillSecondary)
        )
        TextComponent(TextModel(calendarDate.toMNString(), color = MNTheme.colors.textSecondary), MNTheme.typography.labelSmall)
    }
}
