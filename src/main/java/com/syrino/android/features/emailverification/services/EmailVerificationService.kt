package com.syrino.android.features.emailverification.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult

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
}
