/*
 * Begins the regular journey. begin only logs the screen it came from and navigates nowhere, while
 * canGoForward and canGoBack both return true.
 */
package com.syrino.android.features.onboarding.internal.strategy.start

import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy
import timber.log.Timber

/**
 * Kick off the Onboarding regular Journey.
 */
class InternalLaunchOnboardingStrategy : BaseInternalStrategy() {

    override fun begin(from: InternalOnboardingScreen) {
        Timber.d("InternalLaunchOnboardingStrategy begin, from = $from")
    }

    override fun canGoForward(): Boolean = true

    override fun canGoBack(): Boolean = true
}
