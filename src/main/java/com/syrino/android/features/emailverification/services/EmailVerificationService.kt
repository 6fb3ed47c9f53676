package com.syrino.android.features.emailverification.services

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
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
