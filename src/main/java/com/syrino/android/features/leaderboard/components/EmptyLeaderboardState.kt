/*
 * Shows the empty-leaderboard message: a crown icon above a line of centred text, spaced by
 * spacing200 in a horizontally centred column. The lambda value holds a composable body that emits
 * nothing and only skips its group when the low bit of changed is set and the composer is
 * skipping.
 */
package com.syrino.android.features.leaderboard.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

internal val emptyStateContent = composableLambdaInstance(-1669419137, false) { composer: Composer, changed: Int ->
  if (changed and 0b0001 != 0b0000 && composer.skipping) {
    composer.skipToGroupEnd()
  }
}

/**
 * modifier comes first and has a default, so callers that leave it out must pass
 * membersPluralSiloName and giftName by name.
 */
@Composable
fun EmptyLeaderboardState(
    modifier: Modifier = Modifier,
    membersPluralSiloName: String,
    giftName: String
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing200)
    ) {
        IconComponent(
            model = IconModel(
                iconResourceId = R.drawable.ic_crown,
                iconTint = MNTheme.colors.textSecondary,
                contentDescription = MNString.EMPTY
            ),
            modifier = Modifier.size(32.dp)
        )

        // The string resource gets membersPluralSiloName and then giftName as its arguments, in
        // that order. The body style is copied with TextAlign.Center so that wrapped lines stay
        // centred, which the column's horizontal alignment alone does not do.
        TextComponent(
            model = TextModel(
                text = MNString.fromStringRes(R.string.update_leaderboard_empty_state, membersPluralSiloName, giftName),
                color = MNTheme.colors.textColor
            ),
            style = MNTheme.typography.body.copy(
                style = MNTheme.typography.body.style.copy(textAlign = TextAlign.Center)
            )
        )
    }
}
