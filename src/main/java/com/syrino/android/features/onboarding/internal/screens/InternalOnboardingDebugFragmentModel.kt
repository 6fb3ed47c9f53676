/*
 * Model for the debug onboarding screen; it keeps the base behaviour and only adds a fixed
 * placeholder subtitle to the header.
 */
package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

class InternalOnboardingDebugFragmentModel(handler: SubscriptionHandler) : BaseInternalOnboardingFragmentModel(handler) {

    override val screen = InternalOnboardingScreen.DEBUG

    override fun onSetupHeaderModel(model: InternalOnboardingHeaderModel) {
        // Super runs first, so this subtitle overrides any set by the base setup.
        super.onSetupHeaderModel(model)
        model.subTitle = MNString.fromString("Lorem ipsum")
    }
}
