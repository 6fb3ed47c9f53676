/*
 * Runs a one-screen detour to account management and hands control back to the calling strategy
 * when it is done. begin shows ACCOUNT_MANAGEMENT and createViewModel supplies that screen's
 * model. Moving forward from that screen pops this strategy off the navigator. Backing out first
 * discards pending edits on the current user.
 */
package com.syrino.android.features.onboarding.external.strategy.circular

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalAccountManagementSubPrimeCircularStrategy : BaseExternalStrategy()
{
    override fun begin(from: ExternalOnboardingScreen)
    {
        navigateForwardTo(ExternalOnboardingScreen.ACCOUNT_MANAGEMENT)
    }

    override fun canGoForward(): Boolean = false

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ): ExternalOnboardingFragmentModel
    {
        return when (targetScreen) {
            ExternalOnboardingScreen.ACCOUNT_MANAGEMENT -> ExternalAccountManagementFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }

    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext) =
        deepLinkContext.isForCurrentNetwork()

    override fun goBack()
    {
        // Pending changes on the current user are cleared before leaving, so edits made on the
        // account management screen are dropped when the user backs out.
        User.current().clearChanges()
        super.goBack()
    }

    override fun goForward()
    {
        when (currentScreenType) {
            // Finishing account management pops this whole strategy instead of moving on to
            // another screen.
            ExternalOnboardingScreen.ACCOUNT_MANAGEMENT -> ExternalOnboarding.navigator.popCurrentStrategy()
            else -> super.goForward()
        }
    }
}
