/*
 * Renders the centred, secondary-coloured note under the leaderboard list by filling the
 * update_leaderboard_footer string with memberTitle. The lambda value above emits nothing and only
 * skips its group when allowed.
 */
package com.syrino.android.features.leaderboard.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

internal val footerTextContent = composableLambdaInstance(-1500748289, false) { composer: Composer, changed: Int ->
  if (changed and 0b0001 != 0b0000 && composer.skipping) {
    composer.skipToGroupEnd()
  }
}

/**
 * The note under the leaderboard list, naming the members by the network's singular silo title
 * ([memberTitle]).
 */
@Composable
fun LeaderboardFooterText(memberTitle: String, modifier: Modifier = Modifier) {
    // fillMaxWidth gives the centred text the whole row to centre in. The two-value padding is
    // spacing250 horizontally and spacing150 vertically.
    TextComponent(
        model = TextModel(
            text = MNString.fromStringRes(R.string.update_leaderboard_footer, memberTitle),
            color = MNTheme.colors.textSecondary
        ),
        style = MNTheme.typography.labelSmall.copyWithAlignment(TextAlign.Center),
        modifier = modifier.fillMaxWidth().padding(MNTheme.spaces.spacing250, MNTheme.spaces.spacing150)
    )
}
