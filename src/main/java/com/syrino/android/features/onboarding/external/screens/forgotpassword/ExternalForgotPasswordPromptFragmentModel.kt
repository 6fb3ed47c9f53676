/*
 * Backs the forgot-password prompt. It prefills the email field from the shared onboarding
 * credentials and shows a footer with a Continue button that is enabled only for a valid email
 * address, along with a report-problem link. The header subtitle is set to the forgot-password
 * string. continueToNext moves the flow to the sending screen, and onEmailChanged re-checks the
 * address to toggle the button.
 */
package com.syrino.android.features.onboarding.external.screens.forgotpassword

import com.syrino.android.app.callbacks.MNConsumer
import app.ui.widgets.TextModelFactory
import com.syrino.android.R
import app.callbacks.dispatch.FeatureCallbackDispatcher
import app.callbacks.ConversationCallback
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalForgotPasswordPromptFragmentModel(
    handler: SubscriptionHandler
) : BaseExternalOnboardingComponentFragmentModel(handler) {
    override val screen: ExternalOnboardingScreen
        get() = ExternalOnboardingScreen.FORGOT_PASSWORD_PROMPT

    val emailInputModel = createEmailEditComponentModel().apply {
        // Prefills only a non-blank stored email; otherwise the field keeps the default from
        // createEmailEditComponentModel.
        if (ExternalOnboarding.userCredentials.email.isNotBlankOrNull()) {
            inputText = MNString.fromString(ExternalOnboarding.userCredentials.email)
        }

        setTextChangeHandler(ConversationCallback(this@ExternalForgotPasswordPromptFragmentModel, this, 7))
    }

    /**
     * Declared after emailInputModel because initializers run in order and this one reads its
     * text; if the base footer is null, the whole setup is skipped and the footer stays null.
     */
    override val footerModel: ExternalOnboardingFooterModel? = super.footerModel?.apply {
        isNextButtonVisible = true
        // Initial state comes from the prefilled text: a stored valid address starts the button
        // enabled, and an empty field starts it disabled.
        isNextButtonEnabled = StringUtil.isValidEmailAddress(emailInputModel.inputText.get(handler.viewContext))
        nextButtonText = MNString.fromStringRes(R.string.action_continue_upper_case)

        onNextClickHandler = FeatureCallbackDispatcher(this@ExternalForgotPasswordPromptFragmentModel, handler, 14)
    }

    val contactSupportModel = TextModelFactory.createTextModel(R.style.MNText_BodyStyle_Tiny).apply {
        color = MNColor.textTertiaryColor
        horizontalAnchor = HorizontalAlignment.CENTER
        isHtmlText = true
        isHtmlLinkUsingThemeContext = false
        text = MNString.fromStringRes(R.string.label_report_problem, AppConfig.reportProblemLink)
    }

    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        super.onSetupHeaderModel(model)
        model.subTitle = MNString.fromStringRes(R.string.external_onboarding_forgot_password)
    }

    private fun continueToNext() {
        ExternalOnboardingDispatcher.requestForgotPasswordSending()
    }

    private fun onEmailChanged(input: String) {
        // Does nothing when there is no footer.
        footerModel?.isNextButtonEnabled = StringUtil.isValidEmailAddress(input)
    }
}
