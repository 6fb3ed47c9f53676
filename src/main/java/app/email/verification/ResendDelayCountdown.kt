package app.email.verification

import com.syrino.android.features.emailverification.models.EmailVerificationViewModel
import kotlinx.coroutines.delay

// Counts the resend delay down in one-second steps until it reaches zero.
internal suspend fun EmailVerificationViewModel.resendDelayCountdown() {
    while (resendDelay > 0) {
        delay(1000)
        // Any remainder under one second drops straight to zero and ends the loop, e.g. 2500 →
        // 1500 → 500 → 0.
        resendDelay = if (resendDelay < 1000) 0 else resendDelay - 1000
    }
}
