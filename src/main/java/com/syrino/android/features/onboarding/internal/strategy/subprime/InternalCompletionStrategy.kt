/*
 * Ends the journey. begin writes an EXIT ScreenState straight into currentScreen rather than
 * calling navigateForwardTo, and canGoForward returns false.
 */
package com.syrino.android.features.onboarding.internal.strategy.subprime

import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy

class InternalCompletionStrategy : BaseInternalStrategy() {

    override fun begin(from: InternalOnboardingScreen) {
        currentScreen.value = ScreenState(InternalOnboardingScreen.EXIT)
    }

    override fun canGoForward(): Boolean = false
}
