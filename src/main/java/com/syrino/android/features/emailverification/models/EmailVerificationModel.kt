/*
 * Bundles what the code-entry screen shows: the code field, the target email, the verification
 * state and the resend delay. It also carries the screen's event callbacks, all defaulting to
 * no-ops.
 */
package com.syrino.android.features.emailverification.models

import androidx.compose.foundation.text.input.TextFieldState

data class EmailVerificationModel(
    val codeState: TextFieldState = TextFieldState(),
    val email: String = "",
    val emailVerificationState: EmailVerificationState = EmailVerificationState.Empty,
    var resendDelay: Long = 0,
    val displaySuccessStateInScreen: Boolean = true,
    val onCodeChange: (String) -> Unit = {},
    val onVerifyClick: () -> Unit = {},
    val onResendClick: () -> Unit = {},
    val onSuccessScreenComplete: () -> Unit = {}
)
