package com.syrino.android.features.onboarding.external.screens.forgotpassword

import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen

/**
 * Moves the forgotten-password flow (the strategy on top of the onboarding navigator) between its
 * screens, for screens that react to results rather than to the user going forward or back.
 */
object ExternalOnboardingDispatcher {
    private val strategy get() = ExternalOnboarding.navigator.currentStrategy

    /**
     * The reset link was sent and the user may sign in again: the flow ends and sign-in shows.
     */
    fun requestLogin() {
        strategy.popStrategy()
    }

    fun requestForgotPasswordSending() {
        strategy.navigateForwardTo(ExternalOnboardingScreen.FORGOT_PASSWORD_SENDING)
    }

    /**
     * Sending screen done: it is replaced by the sent alert, so back from the alert skips it.
     */
    fun requestForgotPasswordSent() {
        strategy.navigateForwardTo(ExternalOnboardingScreen.ALERT_FORGOT_PASSWORD_SENT, removeCurrentFromStack = true)
    }

    /**
     * Sending failed: back to the prompt so the address can be corrected.
     */
    fun requestForgotPasswordPrompt() {
        strategy.navigateBackToPrevious()
    }
}
