/*
 * Holds the chooser screen's fixed settings: the CHOOSER screen id, a view-screen event logged
 * without a user session and no footer. It gives the chooser fragment only these overrides.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.OnboardingViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.features.onboarding.external.component.compose.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComposeFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalChooserComposeFragmentModel(handler: SubscriptionHandler) :
    BaseExternalOnboardingComposeFragmentModel<ExternalChooserComposeFragmentModel>(handler) {
    override val screen = ExternalOnboardingScreen.CHOOSER
    /**
     * Built without a user session, since no member is signed in yet at the chooser.
     */
    override val viewScreenAnalyticsEventModel =
        OnboardingViewScreenAnalyticsEventModel.createWithNoUserSession(
            ViewScreenEvent.CHOOSER,
            ObjectType.MEMBER_FUNNEL,
        )

    /**
     * Null means the chooser screen has no footer.
     */
    override val footerModel: ExternalOnboardingFooterModel?
        get() = null
}
