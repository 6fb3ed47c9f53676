package com.syrino.android.features.onboarding.internal.models

import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen

/**
 * What an internal onboarding screen's fragment reads from its model: which screen it is, its
 * header and footer, and the analytics event logged when it is viewed.
 */
interface InternalOnboardingFragmentModel {
    val screen: InternalOnboardingScreen

    val headerModel: InternalOnboardingHeaderModel?

    val footerModel: InternalOnboardingFooterModel?

    val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel?
}
