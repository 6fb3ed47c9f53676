/*
 * Base for internal onboarding alert screens. On top of the parent's setup, it puts a title and a
 * description in the body. The footer gets a primary button and, when the model has one, a
 * secondary button, all read from the alert view model.
 */
package com.syrino.android.features.onboarding.internal

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.features.onboarding.internal.models.BaseInternalAlertFragmentModel
import com.syrino.android.ui.components.text.TextComponent

abstract class BaseInternalAlertFragment<BA: BaseInternalAlertFragmentModel>
    : BaseInternalOnboardingFragment<BA>() {

    override lateinit var viewModel: BA

    open fun onSetupAlertViewModel(): BA = onSetupViewModel()

    override fun onSetupComponents() {
        // super runs first because it assigns viewModel and calls onSetupFooterComponents. This
        // means the body text below is added after the footer buttons, and viewModel is already
        // set when it is read.
        super.onSetupComponents()

        addBodyComponent(
            TextComponent(viewModel.sectionTitleTextModel)
                .withBottomMarginRes(R.dimen.spacing_xxl)
        )

        addBodyComponent(
            TextComponent(viewModel.sectionDescriptionTextModel)
        )
    }

    /**
     * Called from the parent's onSetupComponents after the header is built. These buttons come
     * before any component the parent adds from the model's footerModel.
     */
    override fun onSetupFooterComponents() {
        addFooterComponent(
            ButtonComponent(viewModel.primaryButtonModel)
                .withHorizontalMarginsRes(R.dimen.spacing_l)
                .withVerticalMarginRes(R.dimen.spacing_l)
        )

        // With no secondary button, the primary keeps only its l vertical margins. With one, the
        // secondary adds its own xxl bottom spacing.
        viewModel.secondaryButtonModel?.let { secondaryButton ->
            addFooterComponent(
                ButtonComponent(secondaryButton)
                    .withHorizontalMarginsRes(R.dimen.spacing_l)
                    .withBottomMarginRes(R.dimen.spacing_xxl)
            )
        }
    }
}
