/*
 * Runs the single SSO completion step. begin opens SSO_COMPLETION, createViewModel supplies that
 * screen's ExternalSSOFinishAccountCreationFragmentModel, and goForward from that screen starts
 * the COMPLETION strategy. Deep links for the current network are deferred while this strategy
 * runs.
 */
package com.syrino.android.features.onboarding.external.strategy.subprime

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalSSOFinishAccountCreationFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalSSOFinishAccountCreationSubPrimeStrategy : BaseExternalStrategy() {
    override fun begin(from: ExternalOnboardingScreen) {
        navigateForwardTo(ExternalOnboardingScreen.SSO_COMPLETION)
    }

    /**
     * Reports forward as not allowed, unlike the plan selection and paid strategies. goForward
     * still starts COMPLETION when it is called directly.
     */
    override fun canGoForward(): Boolean {
        return false
    }

    override fun goForward() {
        when (currentScreenType) {
            // SSO_COMPLETION is passed along with the strategy switch, the same kind of screen
            // value that begin receives as its from argument.
            ExternalOnboardingScreen.SSO_COMPLETION -> beginStrategy(ExternalOnboardingStrategy.COMPLETION, ExternalOnboardingScreen.SSO_COMPLETION)
            else -> super.goForward()
        }
    }

    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean {
        return deepLinkContext.isForCurrentNetwork()
    }

    /**
     * Only SSO_COMPLETION gets its own model here. Every other screen gets the base class's model.
     */
    override fun createViewModel(handler: SubscriptionHandler, targetScreen: ExternalOnboardingScreen): ExternalOnboardingFragmentModel {
        return when (targetScreen) {
            ExternalOnboardingScreen.SSO_COMPLETION -> ExternalSSOFinishAccountCreationFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }
}
