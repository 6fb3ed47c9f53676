package app.email.verification

import com.syrino.android.features.emailverification.models.EmailVerificationViewModel

// Hands the email to the view model's sender together with its two result callbacks.
internal suspend fun EmailVerificationViewModel.sendVerificationEmail(email: String) {
    // A null service error keeps the current error, and only a null queue error marks verification
    // active.
    verificationEmailSender.invoke(email,
        { serviceError ->
            error = serviceError ?: error
        },
        { queueError ->
            if (queueError != null) {
                error = queueError
            } else {
                verificationActive = true
            }
        }
    )
}
