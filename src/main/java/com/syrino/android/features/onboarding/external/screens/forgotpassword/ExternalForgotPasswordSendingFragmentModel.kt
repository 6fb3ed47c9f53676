/*
 * Holds the three body models of the sending screen and removes the header and footer. The
 * confirmation text and a NorviNorModel started with spin() are set up at construction, while the
 * request-sent text starts invisible.
 */
package com.syrino.android.features.onboarding.external.screens.forgotpassword

import app.ui.widgets.TextModelFactory
import com.syrino.android.R
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.norvinor.NorviNorModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.text.TextModel

class ExternalForgotPasswordSendingFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    override val screen: ExternalOnboardingScreen
        get() = ExternalOnboardingScreen.FORGOT_PASSWORD_SENDING

    /**
     * Null header and footer; as getters, they return null on every access.
     */
    override val headerModel: ExternalOnboardingHeaderModel?
        get() = null

    override val footerModel: ExternalOnboardingFooterModel?
        get() = null

    val confirmEmailViewModel = TextModelFactory.createTextModel(R.style.MNText_SubHeadingStyle_Small).apply {
        color = MNColor.textPrimaryColor
        horizontalAnchor = HorizontalAlignment.CENTER
        text = MNString.fromStringRes(R.string.external_onboarding_forgot_password_confirm_email)
    }

    /**
     * spin() is called at construction, before the fragment adds its component.
     */
    val spinnerViewModel = NorviNorModel().apply {
        spin()
    }

    /**
     * Built as a plain TextModel with its style set directly, unlike the factory-made confirmation
     * text.
     */
    val requestSentViewModel = TextModel().apply {
        styleResourceId = R.style.MNText_SubHeadingStyle_Small
        color = MNColor.textPrimaryColor
        horizontalAnchor = HorizontalAlignment.CENTER
        text = MNString.fromStringRes(R.string.external_onboarding_forgot_password_request_sent)

        // Hidden from the start; nothing in this model makes it visible again.
        invisible()
    }
}
