package com.syrino.android.features.onboarding.external.screens.user.profile

import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalRaiseCurtainFragment
import com.syrino.android.testing.AppHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** First-run profile setup: after sign-up the profile photo step greets the new member; skipping it finishes onboarding (the completion curtain). */
@RunWith(RobolectricTestRunner::class)
class ProfileSetupTest
{
    @Test
    fun profilePhotoStepSkipsIntoTheCommunity()
    {
        AppHost.routes["api/v1/create_application_token"] = """{"token":"app-token"}"""
        AppHost.routes["api/v1/configuration"] = """{"networks":[${AppHost.NETWORK}]}"""
        AppHost.launch()
        AppHost.idleUntil("the boot's sign-in routing") { ExternalOnboarding.navigator.currentPrimeStrategyType != ExternalOnboardingStrategy.NONE }

        // As a sign-up of the open community goes forward from its sign-up screen.
        ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.NONACCESSGATED_JOINABLE_SIGN_UP, ExternalOnboardingScreen.SIGN_UP)
        ExternalOnboarding.navigator.currentStrategy.goForward()
        AppHost.idleUntil("the profile photo step") { AppHost.shown().any { it is ExternalProfilePhotoFragment } }
        AppHost.tap("SKIP")
        AppHost.idleUntil("the completion curtain") { AppHost.shown().any { it is ExternalRaiseCurtainFragment } }
    }
}
