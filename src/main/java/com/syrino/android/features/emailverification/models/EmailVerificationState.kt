/*
 * Closed set of verification states: empty, verifying, success, or an error carrying the message
 * to show.
 */
package com.syrino.android.features.emailverification.models

import com.syrino.android.app.models.strings.MNString

sealed class EmailVerificationState {
    data object Empty: EmailVerificationState()
    data object Verifying: EmailVerificationState()
    data object Success: EmailVerificationState()
    data class Error(val errorMessage: MNString): EmailVerificationState()
}
