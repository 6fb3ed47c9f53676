/*
 * Redirects to ABORT whenever it becomes active: begin and resume both start the ABORT strategy
 * through InternalOnboarding.navigator, and forward is always refused.
 */
package com.syrino.android.features.onboarding.internal.strategy.exit

import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy

import timber.log.Timber

class InternalPointOfNoReturnStrategy : BaseInternalStrategy() {
    override fun begin(from: InternalOnboardingScreen) {
        // begin logs a warning and then takes the same path as resume, so either entry ends in
        // ABORT.
        Timber.w("begin() was invoked for point of no return")
        resume()
    }

    override fun canGoForward(): Boolean = false

    override fun resume() {
        InternalOnboarding.navigator.beginStrategy(InternalOnboardingStrategy.ABORT)
    }
}
