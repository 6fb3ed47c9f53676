/*
 * Shows the cancel-progress screen and, when goForward is called on it, pops the current strategy
 * from the navigator shared on InternalOnboarding. canGoForward reports false for every screen,
 * but goForward on CANCEL_PROGRESS still pops. Other screens use the base strategy's view models
 * and forward moves.
 */
package com.syrino.android.features.onboarding.internal.strategy.exit

import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.screens.InternalCancelProgressFragmentModel
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class InternalCancelProgressStrategy : BaseInternalStrategy() {
    override fun begin(from: InternalOnboardingScreen) {
        navigateForwardTo(InternalOnboardingScreen.CANCEL_PROGRESS)
    }

    override fun canGoForward(): Boolean = false

    override fun createViewModel(handler: SubscriptionHandler, targetScreen: InternalOnboardingScreen): BaseInternalOnboardingFragmentModel {
        // Only CANCEL_PROGRESS gets its own model; other targets use the base class.
        return when (targetScreen) {
            InternalOnboardingScreen.CANCEL_PROGRESS -> InternalCancelProgressFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }

    override fun goForward() {
        when (currentScreenType) {
            // Leaves through the shared navigator instead of this strategy's own navigation
            // helpers, so it removes the current strategy rather than opening another screen.
            InternalOnboardingScreen.CANCEL_PROGRESS -> InternalOnboarding.navigator.popCurrentStrategy()
            else -> super.goForward()
        }
    }
}
