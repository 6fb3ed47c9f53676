/*
 * Strategy that shows no screens: begin does nothing and forward navigation is always refused.
 */
package com.syrino.android.features.onboarding.internal.strategy

import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen

class InternalNoOpStrategy() : BaseInternalStrategy()
{
    override fun begin(from: InternalOnboardingScreen) {}
    override fun canGoForward(): Boolean = false
}
