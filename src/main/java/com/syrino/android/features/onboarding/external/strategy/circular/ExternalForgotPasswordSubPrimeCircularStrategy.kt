/*
 * Steps through the prompt, the sending screen and the sent alert with goForward, then pops
 * itself. goBack hands the prompt to the base strategy and leaves from the alert. Deep links are
 * handled at once.
 */
package com.syrino.android.features.onboarding.external.strategy.circular

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy

/**
 * Runs the forgotten-password prompt, then sending, then the sent alert, and then pops itself.
 */
class ExternalForgotPasswordSubPrimeCircularStrategy : BaseExternalStrategy()
{
    override fun begin(from: ExternalOnboardingScreen)
    {
        // The flow always starts on the prompt, whatever `from` is.
        navigateForwardTo(ExternalOnboardingScreen.FORGOT_PASSWORD_PROMPT)
    }

    override fun canGoForward(): Boolean = true

    override fun goBack()
    {
        when (currentScreenType)
        {
            // No stepping away while the link is being sent.
            ExternalOnboardingScreen.FORGOT_PASSWORD_SENDING -> return
            // Back from the sent alert leaves the strategy, as forward does, rather than returning
            // to the sending screen.
            ExternalOnboardingScreen.ALERT_FORGOT_PASSWORD_SENT -> popStrategy()
            else -> super.goBack()
        }
    }

    override fun goForward()
    {
        when (currentScreenType)
        {
            // Each forward step pushes the next screen, so sending always sits between the prompt
            // and the alert.
            ExternalOnboardingScreen.FORGOT_PASSWORD_PROMPT -> navigateForwardTo(ExternalOnboardingScreen.FORGOT_PASSWORD_SENDING)
            ExternalOnboardingScreen.FORGOT_PASSWORD_SENDING -> navigateForwardTo(ExternalOnboardingScreen.ALERT_FORGOT_PASSWORD_SENT)
            ExternalOnboardingScreen.ALERT_FORGOT_PASSWORD_SENT -> popStrategy()
            else -> super.goForward()
        }
    }

    /**
     * Deep links are not deferred during this flow.
     */
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean = false
}
