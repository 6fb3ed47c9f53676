/*
 * Routes a TopRecognizersState to one of three views inside a centered Box. It holds no state of
 * its own; it only calls the caller's onRetry and content lambdas.
 */
package com.syrino.android.features.leaderboard.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.leaderboard.models.LeaderboardEntry
import com.syrino.android.features.leaderboard.models.TopRecognizersState
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Loading shows a spinner, an error its message with a retry button, and otherwise content gets
 * the loaded entries.
 */
@Composable
fun StateContainer(
    modifier: Modifier = Modifier,
    state: TopRecognizersState,
    onRetry: () -> Unit,
    content: @Composable (List<LeaderboardEntry>) -> Unit,
)
{
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Read once into a local so the null check below can smart cast it for
        // MNString.fromString.
        val error = state.error
        // Branches are tried in order, so content gets the entries only when the state is not
        // loading and has no error; the entries are passed even when the list is empty.
        when {
            // Checked first, so a state that is loading and also has an error shows only the
            // spinner.
            state.isLoading -> CircularProgressIndicator()
            error != null -> Column(
                modifier = Modifier.padding(MNTheme.spaces.spacing400),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing200),
            ) {
                TextComponent(model = TextModel(text = MNString.fromString(error)))
                // The button only calls onRetry; the view changes only when the caller passes a
                // new state.
                SimpleButtonComponent(
                    model = SimpleButtonModel(label = stringResource(R.string.try_again), onClick = onRetry),
                    style = SimplePrimaryButtonStyle(SimpleButtonSize.Large),
                )
            }
            else -> content(state.entries)
        }
    }
}
