package com.syrino.android.features.emailverification.services

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.emailverification.data.requests.SendVerificationEmailBody
import com.syrino.android.features.emailverification.data.requests.ValidateVerificationCodeBody
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials

/**
 * Sends the email verification code to an address and checks a code the user typed.
 */
interface EmailVerificationService {

    suspend fun sendVerificationEmail(
        email: String,
        firstName: String,
        lastName: String
    ): SimpleResult<Boolean, CommandError>

    /**
     * Sends the code, then opens the code entry, whose typed code goes to [onVerify] with the
     * entry's success and error callbacks. onSuccess runs once the email is sent; onError gets a
     * failed send.
     */
    suspend fun sendVerificationEmail(
        body: SendVerificationEmailBody,
        onVerify: (String, MNAction, MNConsumer<CommandError>) -> Unit,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    )

    suspend fun verifyEmail(
        code: String,
    ): SimpleResult<Boolean, CommandError>

    /** Checks a typed code; exactly one of the callbacks runs. */
    suspend fun validateVerificationCode(
        body: ValidateVerificationCodeBody,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    )

    /** Whether the intermediate network already has an account for the credentials' email; null if that could not be checked. */
    suspend fun checkAccountExists(credentials: ExternalUserCredentials): Boolean?
}
