/*
 * Renders the leaderboard failure state: an optional error line and a tappable retry label,
 * centred in a full-width column padded by 24 dp. with(MNTheme) puts spaces, colors and typography
 * in scope for the whole body. The only action goes out through onRetry.
 */
package com.syrino.android.features.leaderboard.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Both lambda values hold composable bodies that emit nothing; each only skips to its group end
 * when the low bit of changed is set and the composer is skipping.
 */
internal val errorStateContent1 = composableLambdaInstance(1364724127, false) { composer: Composer, changed: Int ->
    if (changed and 0b0001 != 0b0000 && composer.skipping) {
      composer.skipToGroupEnd()
    }
  }

internal val errorStateContent2 = composableLambdaInstance(-1346020499, false) { composer: Composer, changed: Int ->
  if (changed and 0b0001 != 0b0000 && composer.skipping) {
    composer.skipToGroupEnd()
  }
}

/** Padding around the error state, in dp. */
@JvmField
val ErrorStateDimension: Float = 24f

/**
 * Shown when a leaderboard failed to load: the error [message] (when there is one) above a retry
 * link that calls [onRetry].
 */
@Composable
fun LeaderboardErrorState(
    message: String?,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) = with(MNTheme) {
    Column(
        modifier = modifier.fillMaxWidth().padding(ErrorStateDimension.dp),
        verticalArrangement = Arrangement.spacedBy(spaces.spacing150),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null, empty or whitespace-only message hides this line; isNullOrBlank also smart-casts
        // message to String for the toMNString call below.
        if (!message.isNullOrBlank()) {
            TextComponent(
                model = TextModel(text = message.toMNString(), color = colors.textPrimary),
                style = typography.labelMedium
            )
        }
        // Only this label is clickable, not the surrounding column, so the tap target is the
        // bounds of the text itself.
        TextComponent(
            model = TextModel(text = MNString.fromStringRes(R.string.retry), color = colors.textPrimary),
            style = typography.labelLargeBold,
            modifier = Modifier.clickable(onClick = onRetry)
        )
    }
}
