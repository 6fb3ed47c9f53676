/*
 * Renders a heading with the address filled into a string resource, a resend button, and an
 * optional close button. The screen keeps no state of its own: isSendingEmail both turns the
 * resend button off and shows its spinner. The close button appears only when a handler is given.
 */
package com.syrino.android.features.migration.screens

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
import com.syrino.android.ui.compose.components.button.SimpleTertiaryButtonStyle
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer050
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer300
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Tells the user where the verification email went, with a resend button that spins while a send
 * is in flight and, when onCloseClick is given, a close button.
 */
@Composable
fun SentVerifyEmailScreen(
    sentToEmailAddress: String,
    onCloseClick: (() -> Unit)? = null,
    onResendClick: () -> Unit,
    isSendingEmail: Boolean,
)
{
    // The column has no weight or scroll, so its items stack from the top at their natural height.
    Column(
        modifier = Modifier
            .background(MNTheme.colors.surface)
            .padding(MNTheme.spaces.spacing300),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The address is passed as a format argument of the string resource, not joined onto it.
        TextComponent(
            model = TextModel(
                text = MNString.fromStringRes(R.string.verification_sent_to, sentToEmailAddress),
                color = MNTheme.colors.textPrimary,
            ),
            style = MNTheme.typography.contentH4Bold
        )

        VerticalSpacer300()

        // enabled and showSpinner are opposites taken from one flag: when true, the button is off
        // and spinning; when false, it is on and idle.
        SimpleButtonComponent(
            model = SimpleButtonModel(
                label = resolveString(R.string.ext_onboard_tfa_resend_complete),
                enabled = !isSendingEmail,
                showSpinner = isSendingEmail,
                onClick = onResendClick
            ),
            style = SimplePrimaryButtonStyle(SimpleButtonSize.Medium),
            modifier = Modifier.fillMaxWidth()
        )

        // A null handler, the default, leaves out both the spacer and the button, so no empty gap
        // remains below resend.
        if (onCloseClick != null)
        {
            VerticalSpacer050()
            SimpleButtonComponent(
                model = SimpleButtonModel(
                    label = resolveString(R.string.close),
                    onClick = onCloseClick
                ),
                style = SimpleTertiaryButtonStyle(SimpleButtonSize.Medium),
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
