/*
 * Asks the model's service to resend the verification e-mail to the model's stored address and
 * names, then resets the resend delay whatever the outcome.
 */
package app.email.verification

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.emailverification.models.EmailVerificationViewModel

suspend fun resendVerification(model: EmailVerificationViewModel) {
    model.emailVerificationService.sendVerificationEmail(
        model.email, model.firstName, model.lastName
    ).let { result ->
        when (result) {
            is SimpleResult.Success -> model.resetResendDelay()
            is SimpleResult.Failure -> {
                // On failure the error reaches onError before the delay is reset.
                model.onError.invoke(result.error)
                model.resetResendDelay()
            }
        }
    }
}
