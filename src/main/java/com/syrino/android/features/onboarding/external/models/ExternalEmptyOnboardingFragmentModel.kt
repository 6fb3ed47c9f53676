package com.syrino.android.features.onboarding.external.models

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Default implementation that keeps the base header and footer behavior and returns
 * [ExternalOnboardingScreen.NONE] from [getScreen].
 */
class ExternalEmptyOnboardingFragmentModel(
    handler: SubscriptionHandler
) : BaseExternalOnboardingComponentFragmentModel(handler)
{
    /**
     * Reports no specific screen while keeping the base header and footer behavior.
     */
    override val screen: ExternalOnboardingScreen get() = ExternalOnboardingScreen.NONE
}
