/*
 * Opens the plan selection step of external onboarding and, after a plan is chosen, starts the
 * next strategy based on the shared ExternalOnboarding.userCredentials.isDirectJoin flag. begin
 * clears that flag first. The user is therefore sent to MEMBERSHIP_STATUS instead of
 * EXTERNAL_GATES only if something sets the flag again while plan selection is showing.
 */
package com.syrino.android.features.onboarding.external.strategy.subprime

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy

class ExternalPlanSelectionSubPrimeStrategy : BaseExternalStrategy() {

    override fun begin(from: ExternalOnboardingScreen) {
        // This is reset on every begin so that a value left from an earlier run cannot choose the
        // route.
        ExternalOnboarding.userCredentials.isDirectJoin = false

        // NONE means there is no screen to resume, so plan selection opens. Any other screen is
        // reopened exactly as given.
        if(from == ExternalOnboardingScreen.NONE) {
            navigateForwardTo(ExternalOnboardingScreen.PLAN_SELECTION)
        } else {
            navigateForwardTo(from)
        }
    }

    override fun goForward() {
        when (currentScreenType) {
            ExternalOnboardingScreen.PLAN_SELECTION -> {
                // The flag is read when the user leaves plan selection, not when begin runs.
                if(ExternalOnboarding.userCredentials.isDirectJoin) {
                    beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
                } else {
                    beginStrategy(ExternalOnboardingStrategy.EXTERNAL_GATES)
                }
            }
            else -> super.goForward()
        }
    }

    override fun canGoForward(): Boolean = true

    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean {
        return deepLinkContext.isForCurrentNetwork()
    }
}
