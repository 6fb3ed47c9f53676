/*
 * Lays out the authenticator setup step as one column split in two: a scrolling area with the
 * title, the secret key and the code field, and three full-width buttons held below it. The caller
 * owns all state: the scroll position, the text field state and the loading flag. The enable
 * button reads the text field state while composing, so typing recomposes it. Every tap goes back
 * through a callback, so copying, verifying, signing out and help all happen outside this screen.
 */
package com.syrino.android.features.mfa.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.text.input.KeyboardType
import com.syrino.android.ui.compose.components.textfield.TextFieldComponent
import com.syrino.android.ui.compose.components.textfield.TextFieldModel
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
 * Stateless screen of the key to add to an authenticator app. Tapping the key copies it; the
 * enable button stays off until a code is typed.
 */
@Composable
fun MFASetupKeyScreen(
    secret: String,
    scrollState: ScrollState,
    mfaInputState: TextFieldState,
    enableButtonLoading: Boolean,
    onCopyKeyClicked: () -> Unit,
    onEnableClicked: () -> Unit,
    onSignOutClicked: () -> Unit,
    onNeedHelpClicked: () -> Unit,
) {
    // One modifier value is shared by all three buttons, so they stretch to the column's full
    // width in the same way.
    val componentModifier = Modifier.fillMaxWidth()

    // The outer column draws the surface colour and the theme padding once, for both the scrolling
    // part and the buttons.
    Column(
        modifier = Modifier
            .background(MNTheme.colors.surface)
            .padding(MNTheme.spaces.spacing300),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives this column all the height the buttons leave over, which keeps the
        // buttons at the bottom. Only the title, key and field scroll when they are taller than
        // that space, and the caller's scrollState keeps the position across recompositions.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title uses the same string resource as the setup required screen.
            TextComponent(
                model = TextModel(
                    text = MNString.fromStringRes(R.string.mfa_prompt_title),
                    color = MNTheme.colors.textPrimary,
                ),
                style = MNTheme.typography.contentH4Bold
            )

            VerticalSpacer150()

            // The secret is wrapped with fromString, so it is shown as literal text and not looked
            // up as a resource. Its onClick is the copy callback, so the key itself acts as the
            // copy control.
            TextComponent(
                model = TextModel(
                    text = MNString.fromString(secret),
                    color = MNTheme.colors.textPrimary
                ),
                style = MNTheme.typography.body,
                onClick = onCopyKeyClicked
            )

            VerticalSpacer300()

            // The number keyboard is requested for the code. The text lives in mfaInputState,
            // which the caller owns, so the caller can read the typed code and the enable button
            // below reacts to it.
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

        // enabled is worked out again from the field whenever its text changes: empty or
        // whitespace-only input such as "  " counts as blank and keeps the button off. enabled
        // depends only on the text, while the spinner follows enableButtonLoading.
        SimpleButtonComponent(
            model = SimpleButtonModel(
                label = resolveString(R.string.action_continue),
                enabled = mfaInputState.text.isNotBlank(),
                showSpinner = enableButtonLoading,
                onClick = onEnableClicked
            ),
            style = SimplePrimaryButtonStyle(SimpleButtonSize.Medium),
            modifier = componentModifier
        )

        VerticalSpacer050()

        // Sign-out gets no spinner flag or enabled value here, so it uses SimpleButtonModel's
        // defaults for both.
        SimpleButtonComponent(
            model = SimpleButtonModel(
                label = resolveString(R.string.sign_out),
                onClick = onSignOutClicked
            ),
            style = SimpleSecondaryButtonStyle(SimpleButtonSize.Medium),
            modifier = componentModifier
        )

        VerticalSpacer050()

        // The help button is the tertiary style, the lowest of the three button levels used on
        // this screen.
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
