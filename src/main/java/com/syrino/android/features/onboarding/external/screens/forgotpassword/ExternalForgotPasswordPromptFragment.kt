/*
 * Builds the forgot-password prompt screen: a short hint text and the email field in the body, and
 * a centered report-problem link in the informer area. State and validation live in the model; the
 * fragment only arranges its components in order.
 */
package com.syrino.android.features.onboarding.external.screens.forgotpassword

import app.ui.widgets.TextModelFactory
import com.syrino.android.R
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.ui.components.text.TextComponent

class ExternalForgotPasswordPromptFragment : BaseExternalOnboardingComponentFragment<ExternalForgotPasswordPromptFragmentModel>() {
    override fun onSetupViewModel() = ExternalForgotPasswordPromptFragmentModel(this)

    override fun onSetupComponents() {
        super.onSetupComponents()

        val updateEmailModel = TextModelFactory.createTextModel(R.style.MNText_DescriptionStyle_Small).apply {
            color = MNColor.textPrimaryColor
            text = MNString.fromStringRes(R.string.external_onboarding_forgot_password_make_sure_valid)
        }

        addBodyComponent(TextComponent(updateEmailModel).apply { withBottomMarginRes(R.dimen.padding_small) })

        // The edit component shares the model's emailInputModel, so the typed text and the
        // prefilled email are what the model validates.
        addBodyComponent(EditComponent(viewModel.emailInputModel).apply { withBottomMarginRes(R.dimen.padding_medium) })

        addInformerComponent(
            TextComponent(viewModel.contactSupportModel).apply {
                withVerticalMarginRes(R.dimen.margin_body_divider)
            }
        )
    }
}
