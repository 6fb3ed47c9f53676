package com.syrino.android.features.onboarding.external.strategy.subprime

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy

/**
 * The end of onboarding: the raise-curtain screen, which loads the member's network and then
 * launches the app.
 */
class ExternalCompletionStrategy : BaseExternalStrategy() {
    override fun begin(from: ExternalOnboardingScreen) {
        navigateForwardTo(ExternalOnboardingScreen.RAISE_CURTAIN)
        clearNavigationHistory()
    }

    /** Onboarding is done; there is no way back into it. */
    override fun canGoBack(): Boolean = false

    override fun canGoForward(): Boolean = false

    /** Links into the member's network wait until the app has launched. */
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean = deepLinkContext.isForCurrentNetwork()
}
