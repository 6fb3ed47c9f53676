/*
 * Builds the network-name screen: two centered header texts, a body holding the name input, and a
 * footer action button that moves focus into that input. The click handler is attached in
 * onSetupViewModel but reads inputNameComponent, which is assigned only in onSetupComponents, so
 * it depends on clicks arriving after setup.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.models.utils.LocaleUtil
import com.syrino.android.ui.components.text.TextComponent

class ExternalNetworkNameFragment :
    BaseExternalOnboardingComponentFragment<ExternalNetworkNameFragmentModel>() {

    lateinit var inputNameComponent: EditComponent

    override fun canBodyScroll(): Boolean = false

    override fun onSetupViewModel(): ExternalNetworkNameFragmentModel {
        return ExternalNetworkNameFragmentModel(this).also { m ->
            m.footerModel?.let {
                it.setOnActionClickHandler {
                    inputNameComponent.requestFocusOnEdit()
                }
            }
        }
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        withHeaderHorizontalCenterGravity()
        addHeaderComponent(
            TextComponent(viewModel.headingTitleViewModel)
                .withTopMarginRes(R.dimen.component_vertical_margin_double)
                .withHorizontalMarginsRes(R.dimen.component_horizontal_padding_normal)
        )
        addHeaderComponent(
            TextComponent(viewModel.headingSubtitleViewModel)
                .withTopMarginRes(R.dimen.component_vertical_margin_quarter)
                .withHorizontalMarginsRes(R.dimen.component_horizontal_padding_normal)
        )

        inputNameComponent = EditComponent(viewModel.inputNameViewModel).also {
            withBodyCenterGravity()
            addBodyComponent(it)
        }

        // Focus the name input after a short delay
        if (LocaleUtil.isEnglish(viewContext)) {
            // Only in English locales; the focus request fires 2000 ms after setup.
            runWithDelay(2000L) {
                inputNameComponent.requestFocusOnEdit()
            }
        }

        // Runs right away, so the keyboard is hidden at setup. Any focus comes later, from the
        // delayed request or the action button.
        AppUtil.hideKeyboard()
    }
}
