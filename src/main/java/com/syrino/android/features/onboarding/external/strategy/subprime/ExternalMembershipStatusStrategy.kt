/*
 * Puts the member on the membership status screen with the navigation history cleared behind it,
 * and keeps them there. Forward does nothing and back is left to the base strategy. Only links for
 * the current network wait.
 */
package com.syrino.android.features.onboarding.external.strategy.subprime

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.ExternalMembershipStatusFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Shows where the member's request to join stands. The status screen itself offers the next steps.
 */
class ExternalMembershipStatusStrategy : BaseExternalStrategy() {
    override fun begin(from: ExternalOnboardingScreen) {
        // The navigation comes first and the history is cleared after, the same order
        // ExternalCompletionStrategy's begin uses.
        navigateForwardTo(ExternalOnboardingScreen.MEMBERSHIP_STATUS)
        clearNavigationHistory()
    }

    /** Forward never leaves the status screen from here. */
    override fun goForward() {}

    /**
     * Matches the empty goForward, so the status screen never offers to go on.
     */
    override fun canGoForward(): Boolean = false

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ): ExternalOnboardingFragmentModel {
        return when (targetScreen) {
            // Only the status screen's model is built here; other screens go to the base strategy.
            ExternalOnboardingScreen.MEMBERSHIP_STATUS -> ExternalMembershipStatusFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }

    /**
     * Links into the member's current network are deferred; links to other networks are not.
     */
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean = deepLinkContext.isForCurrentNetwork()
}
