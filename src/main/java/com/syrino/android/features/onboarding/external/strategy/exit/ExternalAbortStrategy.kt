/*
 * Ends external onboarding by jumping straight to the EXIT screen with a backward transition, with
 * forward navigation disabled and no deep links deferred.
 */
package com.syrino.android.features.onboarding.external.strategy.exit

import com.syrino.android.app.navigation.ScreenTransition
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy

class ExternalAbortStrategy : BaseExternalStrategy()
{
    override fun begin(from: ExternalOnboardingScreen)
    {
        // The screen state is set directly instead of through navigateForwardTo, so EXIT is shown
        // with a backward transition.
        currentScreen.value = ScreenState(ExternalOnboardingScreen.EXIT, ScreenTransition.BACKWARD)
    }

    override fun canGoForward() = false

    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean = false
}
