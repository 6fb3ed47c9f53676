/*
 * Drives a three-screen loop that asks for a network list, shows it being sent, confirms it, and
 * then hands control back by popping the strategy. goForward steps from NETWORK_LIST_PROMPT to
 * NETWORK_LIST_SENDING to ALERT_NETWORK_LIST, and pops the strategy from the last one.
 * createViewModel builds the matching model for each of those screens. goBack blocks leaving the
 * sending screen and treats backing out of the alert like finishing it. Deep links are never
 * deferred while this strategy runs.
 */
package com.syrino.android.features.onboarding.external.strategy.circular

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.ExternalAlertNetworkListSentFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListPromptFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListSendingFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalRequestNetworksSubPrimeCircularStrategy : BaseExternalStrategy()
{
    override fun begin(from: ExternalOnboardingScreen)
    {
        navigateForwardTo(ExternalOnboardingScreen.NETWORK_LIST_PROMPT)
    }

    override fun canGoForward(): Boolean = true

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ): ExternalOnboardingFragmentModel
    {
        return when (targetScreen) {
            ExternalOnboardingScreen.NETWORK_LIST_PROMPT -> ExternalNetworkListPromptFragmentModel(handler)
            ExternalOnboardingScreen.NETWORK_LIST_SENDING -> ExternalNetworkListSendingFragmentModel(handler)
            ExternalOnboardingScreen.ALERT_NETWORK_LIST -> ExternalAlertNetworkListSentFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }

    override fun goBack()
    {
        when(currentScreenType)
        {
            // Back is ignored while the list is sending, so the user cannot leave mid-send; on the
            // alert, back pops the strategy just as forward does.
            ExternalOnboardingScreen.NETWORK_LIST_SENDING -> return
            ExternalOnboardingScreen.ALERT_NETWORK_LIST -> popStrategy()
            else -> super.goBack()
        }
    }

    override fun goForward()
    {
        when (currentScreenType) {
            // Example: forward from the prompt goes to the sending screen, forward again goes to
            // the alert, and one more forward pops the strategy.
            ExternalOnboardingScreen.NETWORK_LIST_PROMPT -> navigateForwardTo(ExternalOnboardingScreen.NETWORK_LIST_SENDING)
            ExternalOnboardingScreen.NETWORK_LIST_SENDING -> navigateForwardTo(ExternalOnboardingScreen.ALERT_NETWORK_LIST)
            ExternalOnboardingScreen.ALERT_NETWORK_LIST -> popStrategy()
            else -> super.goForward()
        }
    }

    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean = false
}
