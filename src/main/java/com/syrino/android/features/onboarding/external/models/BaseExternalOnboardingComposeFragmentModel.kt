/*
 * Compose-based counterpart of the component onboarding model: its footer's back click calls the
 * strategy's goBack directly, with no overridable hook, and no screen-view analytics event is
 * reported.
 */
package com.syrino.android.features.onboarding.external.models

import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.features.onboarding.external.component.compose.ExternalOnboardingFooterModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

abstract class BaseExternalOnboardingComposeFragmentModel<T : BaseComposeFragmentModel<T>>(
    val handler: SubscriptionHandler
) : BaseComposeFragmentModel<T>(), ExternalOnboardingFragmentModel
{
    open val footerModel: ExternalOnboardingFooterModel? = ExternalOnboardingFooterModel(
        onBackClick = { strategy.goBack() }
    )

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel? get() = null
}
