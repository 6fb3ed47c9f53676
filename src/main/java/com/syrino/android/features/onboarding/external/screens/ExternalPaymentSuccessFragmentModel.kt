/*
 * View model for the payment success screen. It has no header or footer, reports a payment-success
 * view event, and picks its title text from whether the plan in the shared credentials is token
 * gated. Its spinner starts spinning when built, and entering the checked state starts completion
 * on the next frame with forwarding set to true; the fragment triggers that state after a delay.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.OnboardingViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.norvinor.NorviNorModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.text.TextModel
import app.ui.widgets.TextModelFactory

class ExternalPaymentSuccessFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    //region Properties

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.PAYMENT_SUCCESS

    override val viewScreenAnalyticsEventModel = OnboardingViewScreenAnalyticsEventModel(
        ViewScreenEvent.PAYMENT_SUCCESS,
        ObjectType.MEMBER_FUNNEL
    )

    override val headerModel: ExternalOnboardingHeaderModel? = null

    override val footerModel: ExternalOnboardingFooterModel? = null

    val titleViewModel: TextModel = TextModelFactory.h1TitleSemiBold(2132017817).apply {
        color = MNColor.textPrimaryColor
        horizontalAnchor = HorizontalAlignment.CENTER
        // Chosen once, at construction: a token-gated plan gets the first string resource and any
        // other plan the second, so a plan changed later does not change the title.
        text = if (ExternalOnboarding.userCredentials.plan.isTokenGated()) MNString.fromStringRes(2131954227) else MNString.fromStringRes(2131954225)
    }

    /**
     * The checked-state handler is the only trigger for completion here, so the screen moves on
     * only once the fragment marks the spinner as checked.
     */
    val spinnerViewModel: NorviNorModel = NorviNorModel().apply {
        spin()
        onEnteredCheckedStateHandler = MNConsumer {
            completionActionStrategy.startCompletionOnNextFrameWithForwarding(true)
        }
    }

    //endregion

}
