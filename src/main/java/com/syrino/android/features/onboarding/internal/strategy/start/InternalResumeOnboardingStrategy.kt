/*
 * Declares the strategy for a resumed journey by overriding only begin and canGoForward, and takes
 * every other member from BaseInternalStrategy.
 */
package com.syrino.android.features.onboarding.internal.strategy.start

import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy

/**
 * Path to take if the User is resuming an Onboarding journey.
 */
class InternalResumeOnboardingStrategy : BaseInternalStrategy() {

    override fun begin(from: InternalOnboardingScreen) {
        TODO(
                "If a User had previously started an Internal Onboarding session, resume that journey." +
                        "https://issues.example/browse/MM-7057"
        )
    }

    override fun canGoForward(): Boolean {
        TODO(
                "If a User had previously started an Internal Onboarding session, resume that journey." +
                        "https://issues.example/browse/MM-7057"
        )
    }
}
