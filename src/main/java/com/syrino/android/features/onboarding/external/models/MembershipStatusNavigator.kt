package com.syrino.android.features.onboarding.external.models

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

/**
 * Where the membership status steps lead: choosing or changing the plan opens plan selection, and
 * editing the account opens account management, each on top of the membership status.
 */
object MembershipStatusNavigator
{
    /** Opens the list of plans to choose one. */
    fun navigateToOfferSelector()
    {
        ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.PLAN_MODIFICATION)
    }

    /** Opens the plan list again to change the plan already chosen. */
    fun navigateToOfferSelection()
    {
        ExternalOnboarding.navigator.beginStrategy(
            ExternalOnboardingStrategy.PLAN_MODIFICATION,
            ExternalOnboardingScreen.PLAN_SELECTION
        )
    }

    fun navigateToAccountInfoSetup()
    {
        ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
    }
}
