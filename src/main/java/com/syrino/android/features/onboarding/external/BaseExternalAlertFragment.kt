/*
 * Builds an alert-style onboarding screen with a title and a description in the body and up to two
 * buttons from the view model in the footer. The base class must run first, because it assigns the
 * view model that these methods read.
 */
package com.syrino.android.features.onboarding.external

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.features.onboarding.external.models.BaseExternalAlertFragmentModel
import com.syrino.android.ui.components.text.TextComponent

abstract class BaseExternalAlertFragment<BA : BaseExternalAlertFragmentModel> :
    BaseExternalOnboardingComponentFragment<BA>() {
    abstract override fun onSetupViewModel(): BA

    override lateinit var viewModel: BA

    override fun onSetupComponents() {
        // Must stay first: the base assigns viewModel here, and the next lines read it.
        super.onSetupComponents()
        addBodyComponent(TextComponent(viewModel.getSectionTitleTextModel())
            .withBottomMarginRes(R.dimen.margin4x))
        addBodyComponent(TextComponent(viewModel.getSectionDescriptionTextModel()))
    }

    override fun onSetupFooterComponents() {
        // Each button is added only when the view model gives it a model. Both are added before
        // the base class adds its shared footer component.
        viewModel.getPrimaryButtonModel()?.apply {
            addFooterComponent(ButtonComponent(this).withHorizontalMarginsRes(R.dimen.margin2x)
                .withVerticalMarginRes(R.dimen.margin2x))
        }
        viewModel.getSecondaryButtonModel()?.apply {
            addFooterComponent(ButtonComponent(this).withHorizontalMarginsRes(R.dimen.margin2x)
                .withBottomMarginRes(R.dimen.margin4x))
        }
    }
}
