/*
 * Shows the membership status screen as the last step of the flow. begin navigates to
 * MEMBERSHIP_STATUS and then clears the navigation history. goForward does nothing, so no screen
 * follows. createViewModel builds the MEMBERSHIP_STATUS model itself and passes every other screen
 * to the base class.
 */
package com.syrino.android.features.onboarding.internal.strategy.subprime

import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragmentModel
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class InternalMembershipStatusStrategy : BaseInternalStrategy() {

    override fun begin(from: InternalOnboardingScreen) {
        navigateForwardTo(InternalOnboardingScreen.MEMBERSHIP_STATUS)
        clearNavigationHistory()
    }

    /**
     * This empty override replaces the base goForward, so a forward step from any screen here has
     * no effect.
     */
    override fun goForward() {}

    override fun canGoForward(): Boolean = false

    override fun createViewModel(
            handler: SubscriptionHandler,
            targetScreen: InternalOnboardingScreen
    ): BaseInternalOnboardingFragmentModel = when (targetScreen) {
        InternalOnboardingScreen.MEMBERSHIP_STATUS -> InternalMembershipStatusFragmentModel(handler)
        else -> super.createViewModel(handler, targetScreen)
    }
}
