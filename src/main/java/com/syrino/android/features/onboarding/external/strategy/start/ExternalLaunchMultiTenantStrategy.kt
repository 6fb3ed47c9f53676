package com.syrino.android.features.onboarding.external.strategy.start

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy

/**
 * The start of a multi-tenant app: the splash screen, which hands over to the boot sequence, or the
 * network chooser when the launch is started again from it.
 */
class ExternalLaunchMultiTenantStrategy : BaseExternalStrategy()
{
    override fun begin(from: ExternalOnboardingScreen)
    {
        when (from)
        {
            ExternalOnboardingScreen.CHOOSER -> navigateForwardTo(ExternalOnboardingScreen.CHOOSER)
            else -> navigateForwardTo(ExternalOnboardingScreen.MULTI_TENANT_SPLASH)
        }
    }

    override fun goForward()
    {
        when (currentScreenType)
        {
            ExternalOnboardingScreen.MULTI_TENANT_SPLASH ->
                navigateReplaceTo(ExternalOnboardingScreen.SPLASH_CHOOSER_TRANSITION, removeCurrentFromStack = true)
            ExternalOnboardingScreen.SPLASH_CHOOSER_TRANSITION ->
                navigateReplaceTo(ExternalOnboardingScreen.CHOOSER, removeCurrentFromStack = true)
            else -> super.goForward()
        }
    }

    override fun canGoBack(): Boolean = false

    override fun canGoForward(): Boolean = currentScreenType != ExternalOnboardingScreen.CHOOSER

    /** Links wait until a network is chosen and the boot has decided where the member goes. */
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean = true
}
