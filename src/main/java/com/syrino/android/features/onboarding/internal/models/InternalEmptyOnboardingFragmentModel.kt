/*
 * Minimal concrete onboarding model that reports the NONE screen and relies on the base defaults
 * for header, footer and navigation.
 */
package com.syrino.android.features.onboarding.internal.models

import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

class InternalEmptyOnboardingFragmentModel(
    handler: SubscriptionHandler
) : BaseInternalOnboardingFragmentModel(handler) {

    override val screen: InternalOnboardingScreen = InternalOnboardingScreen.NONE
}
