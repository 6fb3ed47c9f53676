/*
 * Ends onboarding at once: begin sets the EXIT screen directly on currentScreen instead of
 * navigating forward, and forward is always refused.
 */
package com.syrino.android.features.onboarding.internal.strategy.exit

import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy

class InternalAbortStrategy : BaseInternalStrategy() {
    override fun begin(from: InternalOnboardingScreen) {
        currentScreen.value = ScreenState(InternalOnboardingScreen.EXIT)
    }

    override fun canGoForward(): Boolean = false
}
