/*
 * A stateless render of EmailVerificationModel. It shows a header naming the email and, unless an
 * in-screen success is requested, the code field, the verify button and the resend button. Every
 * action is a callback held by the model. emailVerificationState chooses the error text, the
 * spinner and the success handoff. The previews build models directly and rely on the model's
 * defaults for every field they omit.
 */
package com.syrino.android.features.emailverification.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.emailverification.models.EmailVerificationModel
import com.syrino.android.features.emailverification.models.EmailVerificationState
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleTertiaryButtonStyle
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer050
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer300
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.compose.components.textfield.TextFieldComponent
import com.syrino.android.ui.compose.components.textfield.TextFieldModel

/**
 * Stateless screen: the code field, the verify button and the resend button, which stays off
 * while the resend delay counts down.
 */
@Composable
fun EmailVerificationScreen(data: EmailVerificationModel)
{
    // The state is read once per composition, and every branch below uses this same snapshot.
    val state = data.emailVerificationState
    // The success state is shown once, then the caller is told to move on.
    if (state == EmailVerificationState.Success)
    {
        // The effect is keyed on Unit, so it fires once while the Success branch stays composed.
        // If the state leaves Success and returns, the branch re-enters composition and the
        // callback fires again.
        LaunchedEffect(Unit) { data.onSuccessScreenComplete() }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MNTheme.colors.surface)
            .padding(MNTheme.spaces.spacing300),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The email is formatted into the verification_sent_to string, so an empty email still
        // renders the sentence around it.
        TextComponent(
            model = TextModel(
                text = MNString.fromStringRes(R.string.verification_sent_to, data.email),
                color = MNTheme.colors.textPrimary,
            ),
            style = MNTheme.typography.contentH4Bold
        )

        VerticalSpacer300()

        // The inputs are hidden only when the state is Success and displaySuccessStateInScreen is
        // set. A Success without that flag keeps the field and the buttons on screen.
        if (!(state == EmailVerificationState.Success && data.displaySuccessStateInScreen))
        {
            // The error flag and the message both come from an Error state. Any other state clears
            // the error and leaves the message empty.
            TextFieldComponent(
                model = TextFieldModel(
                    placeholderText = MNString.EMPTY,
                    inputText = data.codeState,
                    onTextChanged = data.onCodeChange,
                    hasError = state is EmailVerificationState.Error,
                    errorMessage = (state as? EmailVerificationState.Error)?.errorMessage ?: MNString.EMPTY,
                    keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number)
                )
            )

            VerticalSpacer300()

            // Enabled depends only on the code having non-blank text, not on the state. The
            // spinner shows only in Verifying.
            VerifyButton(onClick = data.onVerifyClick, enabled = data.codeState.text.isNotBlank(),
                loading = state == EmailVerificationState.Verifying)

            VerticalSpacer050()

            // The label counts the seconds left, e.g. 2500 ms left shows 3.
            val secondsLeft = (data.resendDelay + 999) / 1000
            // The label suffix and the enabled flag switch together. With 1 ms left, (1 + 999) /
            // 1000 = 1, so the label shows "(1)" and the button is disabled. With 0 ms,
            // secondsLeft is 0, so there is no suffix and the button is enabled.
            SimpleButtonComponent(
                model = SimpleButtonModel(
                    label = resolveString(R.string.ext_onboard_tfa_resend_complete) +
                        if (secondsLeft > 0) " ($secondsLeft)" else "",
                    enabled = data.resendDelay <= 0,
                    onClick = data.onResendClick
                ),
                style = SimpleTertiaryButtonStyle(SimpleButtonSize.Medium),
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * The same button as the verify action, but always enabled and without a spinner, for callers
 * outside this screen.
 */
@Composable
fun EmailVerificationButton(onClick: () -> Unit)
{
    VerifyButton(onClick = onClick, enabled = true, loading = false)
}

/**
 * Shared by EmailVerificationScreen and EmailVerificationButton, so both keep the same label and
 * primary style.
 */
@Composable
private fun VerifyButton(onClick: () -> Unit, enabled: Boolean, loading: Boolean)
{
    SimpleButtonComponent(
        model = SimpleButtonModel(
            label = resolveString(R.string.action_continue),
            enabled = enabled,
            showSpinner = loading,
            onClick = onClick
        ),
        style = SimplePrimaryButtonStyle(SimpleButtonSize.Medium),
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
fun EmailVerificationScreenPreview()
{
    // Only the email is given, so the code is whatever the model's default holds and the resend
    // delay uses its default.
    MNTheme { EmailVerificationScreen(data = EmailVerificationModel(email = "email@sample.example")) }
}

@Composable
fun EmailVerificationScreenErrorPreview()
{
    MNTheme {
        // The prefilled code enables the verify button, and the Error state puts the message under
        // the field.
        EmailVerificationScreen(
            data = EmailVerificationModel(
                codeState = TextFieldState("123456"),
                email = "email@sample.example",
                emailVerificationState = EmailVerificationState.Error(errorMessage = "The code is incorrect.".toMNString()),
            )
        )
    }
}

@Composable
fun EmailVerificationScreenSuccessPreview()
{
    MNTheme {
        // Composing this preview enters the Success branch, so the LaunchedEffect calls the
        // model's default onSuccessScreenComplete.
        EmailVerificationScreen(
            data = EmailVerificationModel(
                email = "email@sample.example",
                emailVerificationState = EmailVerificationState.Success,
            )
        )
    }
}
