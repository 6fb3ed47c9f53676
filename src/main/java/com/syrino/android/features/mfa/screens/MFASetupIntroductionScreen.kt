/*
 * Lays out a weighted text block above three full-width buttons, which call the given callbacks
 * directly and keep no state. The outer column paints the surface color and pads every edge. The
 * inner column takes the height left over, so the buttons sit at the bottom.
 */
package com.syrino.android.features.mfa.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.resolveString
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleTertiaryButtonStyle
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer050
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer150
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer300
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Stateless first screen of two-factor setup: explains that the network requires it, then offers
 * to continue to the key, sign out, or get help.
 */
@Composable
fun MFASetupIntroductionScreen(
    onContinueClicked: () -> Unit,
    onSignOutClicked: () -> Unit,
    onNeedHelpClicked: () -> Unit,
) {
    // Shared by the three buttons so each one spans the column's full width.
    val componentModifier = Modifier.fillMaxWidth()

    // Arrangement.Top and Alignment.Start stack the children from the top-left; only the weighted
    // inner column pushes the buttons down.
    Column(
        modifier = Modifier
            .background(MNTheme.colors.surface)
            .padding(MNTheme.spaces.spacing300),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives this column all the height the buttons and spacers leave, provided the
        // outer column is given a bounded height.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title uses the primary text color with the bold heading style, and the subtitle
            // below uses the body style in the secondary color.
            TextComponent(
                model = TextModel(
                    text = MNString.fromStringRes(R.string.mfa_prompt_title),
                    color = MNTheme.colors.textPrimary,
                ),
                style = MNTheme.typography.contentH4Bold
            )

            VerticalSpacer150()

            TextComponent(
                model = TextModel(
                    text = MNString.fromStringRes(R.string.mfa_prompt_sub_title),
                    color = MNTheme.colors.textSecondary
                ),
                style = MNTheme.typography.body
            )
        }

        // Continue is the only primary-styled button; sign out uses the secondary style and help
        // the tertiary one.
        SimpleButtonComponent(
            model = SimpleButtonModel(
                label = resolveString(R.string.action_continue),
                onClick = onContinueClicked
            ),
            style = SimplePrimaryButtonStyle(SimpleButtonSize.Medium),
            modifier = componentModifier
        )

        // The same small spacer sits between each pair of buttons.
        VerticalSpacer050()

        // Button labels are resolved with resolveString, while the texts above take MNString
        // values.
        SimpleButtonComponent(
            model = SimpleButtonModel(
                label = resolveString(R.string.sign_out),
                onClick = onSignOutClicked
            ),
            style = SimpleSecondaryButtonStyle(SimpleButtonSize.Medium),
            modifier = componentModifier
        )

        VerticalSpacer050()

        SimpleButtonComponent(
            model = SimpleButtonModel(
                label = resolveString(R.string.profile_need_help),
                onClick = onNeedHelpClicked
            ),
            style = SimpleTertiaryButtonStyle(SimpleButtonSize.Medium),
            modifier = componentModifier
        )
    }
}
