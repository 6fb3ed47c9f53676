package com.syrino.android.features.onboarding.external.strategy.start

import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.screens.start.splash.ExternalSplashFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * The start of a single-tenant app: the splash screen, which hands over to the boot sequence. The
 * boot then resumes the session or begins the sign-in or sign-up strategies.
 */
class ExternalLaunchSingleTenantStrategy : BaseExternalStrategy()
{
    override fun begin(from: ExternalOnboardingScreen)
    {
        navigateForwardTo(ExternalOnboardingScreen.SPLASH)
    }

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: ExternalOnboardingScreen
    ): ExternalOnboardingFragmentModel
    {
        return when (targetScreen)
        {
            ExternalOnboardingScreen.SPLASH -> ExternalSplashFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }

    /** There is nothing before the splash screen. */
    override fun canGoBack(): Boolean = false

    /** The boot sequence, not this strategy, moves on from the splash screen. */
    override fun canGoForward(): Boolean = false

    /** Links wait until the boot has decided where the member goes. */
    override fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean = true
}
