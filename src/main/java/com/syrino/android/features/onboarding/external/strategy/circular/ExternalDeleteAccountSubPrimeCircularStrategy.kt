/*
 * Shows the delete-account alert as a strategy of its own and leaves it as soon as the member
 * moves either way from the alert. begin always opens the alert and createViewModel builds the
 * alert's model. On the alert, goBack and goForward both pop this strategy; on other screens they
 * go to BaseExternalStrategy.
 */
package com.syrino.android.features.onboarding.external.strategy.circular

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalAlertDeleteAccountFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Asks the member to confirm deleting their account. Going back, or on from the alert, pops this
 * strategy; the alert's confirm button does the deleting.
 */
class ExternalDeleteAccountSubPrimeCircularStrategy : BaseExternalStrategy()
{
    override fun begin(from: ExternalOnboardingScreen)
    {
        // The screen it came from is not consulted, so every entry lands on the alert.
        navigateForwardTo(ExternalOnboardingScreen.ALERT_DELETE_ACCOUNT)
    }

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ): ExternalOnboardingFragmentModel
    {
        return when (targetScreen)
        {
            // Only the alert's model is built here; any other screen falls through to the base
            // strategy.
            ExternalOnboardingScreen.ALERT_DELETE_ACCOUNT -> ExternalAlertDeleteAccountFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }

    /**
     * Forward is always offered; on the alert it leaves this strategy rather than advancing.
     */
    override fun canGoForward(): Boolean = true

    override fun goBack()
    {
        when (currentScreenType)
        {
            ExternalOnboardingScreen.ALERT_DELETE_ACCOUNT -> popStrategy()
            else -> super.goBack()
        }
    }

    override fun goForward()
    {
        when (currentScreenType)
        {
            ExternalOnboardingScreen.ALERT_DELETE_ACCOUNT -> popStrategy()
            else -> super.goForward()
        }
    }

    /**
     * Deep links are never deferred, even while the alert is showing.
     */
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean = false
}
