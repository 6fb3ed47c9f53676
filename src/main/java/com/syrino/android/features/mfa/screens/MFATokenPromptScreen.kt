/*
 * Draws the prompt where the user enters a multi-factor code. It shows a title, a subtitle, one
 * input field and three full-width buttons. The composable keeps no state of its own: the scroll
 * position, the typed text and the continue spinner are all passed in, and
 * MFATokenPromptFragmentModel holds fields with the same names and types. Each button only
 * forwards its click to the matching lambda, so the caller decides what continue, sign out and
 * need help do.
 */
package com.syrino.android.features.mfa.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType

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
import com.syrino.android.ui.compose.components.textfield.TextFieldComponent
import com.syrino.android.ui.compose.components.textfield.TextFieldModel



/**
 * Because TextFieldState keeps its text in snapshot state, reading mfaInputState.text below makes
 * the continue button's enabled flag update as the user types.
 */
@Composable
fun MFATokenPromptScreen(
    scrollState: ScrollState,
    mfaInputState: TextFieldState,
    continueButtonLoading: Boolean,
    onContinueClicked: () -> Unit,
    onSignOutClicked: () -> Unit,
    onNeedHelpClicked: () -> Unit,
) {
    // One shared modifier stretches all three buttons to the full padded width of the outer
    // column.
    val componentModifier = Modifier.fillMaxWidth()

    Column(
        modifier = Modifier
            .background(MNTheme.colors.surface)
            .padding(MNTheme.spaces.spacing300),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Compose measures the buttons and spacers first, and weight(1f) gives this scrolling
        // column only the height left over. A long title or subtitle then scrolls here instead of
        // pushing the buttons down.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TextComponent(
                model = TextModel(
                    text = MNString.fromStringRes(R.string.mfa_prompt_title),
                    color = MNTheme.colors.textPrimary,
                ),
                textStyle = MNTheme.typography.contentH4Bold
            )

            // The spacer sizes come from the theme, so the gaps between the title, subtitle and
            // field stay uniform across screens.
            VerticalSpacer150()

            TextComponent(
                model = TextModel(
                    text = MNString.fromStringRes(R.string.mfa_prompt_sub_title),
                    color = MNTheme.colors.textSecondary
                ),
                textStyle = MNTheme.typography.body
            )

            VerticalSpacer300()

            // KeyboardType.Number asks the soft keyboard for digits. The typed text goes straight
            // into mfaInputState, the same state the continue button checks.
            TextFieldComponent(
                model = TextFieldModel(
                    placeholderText = MNString.fromStringRes(R.string.mfa_prompt_input_hint),
                    inputText = mfaInputState,
                    keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Number
                    )
                )
            )
        }

        // The button stays enabled only while the text has at least one non-whitespace character.
        // An empty field or a field holding only spaces keeps it disabled. The spinner follows
        // continueButtonLoading, which the model sets on a click and clears in
        // verificationComplete.
        SimpleButtonComponent(
            model = SimpleButtonModel(
                label = resolveString((R.string.action_continue)),
                enabled = mfaInputState.text.isNotBlank(),
                showSpinner = continueButtonLoading,
                onClick = onContinueClicked
            ),
            style = SimplePrimaryButtonStyle(SimpleButtonSize.Medium),
            modifier = componentModifier
        )

        VerticalSpacer050()

        // Sign out uses the secondary style and need help uses the tertiary one, so the three
        // buttons rank from top to bottom.
        SimpleButtonComponent(
            model = SimpleButtonModel(
                label = resolveString((R.string.sign_out)),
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
