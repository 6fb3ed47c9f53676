/*
 * Lays out the non-scrolling sending screen: a centered upper label, a spinner, and a lower label
 * that starts hidden. Every resume asks the model to check for or request the network-list email.
 * The lower label is shown once the model's success LiveData turns true.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.component.norvinor.NorviNorComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.ui.components.text.TextComponent

class ExternalNetworkListSendingFragment :
    BaseExternalOnboardingComponentFragment<ExternalNetworkListSendingFragmentModel>() {
    lateinit var spinnerComponent: NorviNorComponent
    lateinit var lowerLabelComponent: TextComponent

    override fun canBodyScroll(): Boolean = false

    override fun onSetupViewModel(): ExternalNetworkListSendingFragmentModel {
        return ExternalNetworkListSendingFragmentModel(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; the model issues a new request only while success is still false.
        viewModel.checkEmailSentStatus(this)
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        withBodyCenterGravity()

        addBodyComponent(TextComponent(viewModel.upperLabelViewModel).withBottomMarginRes(R.dimen.component_vertical_margin_normal))

        spinnerComponent = NorviNorComponent(viewModel.spinnerViewModel).also {
            it.model.spin()
            addBodyComponent(it)
        }

        lowerLabelComponent =
            TextComponent(viewModel.lowerLabelViewModel,).also {
                it.withTopMarginRes(R.dimen.component_vertical_margin_normal)
                    .withHorizontalMarginsRes(R.dimen.component_horizontal_padding_normal,)
                addBodyComponent(it)
            }

        // Observed with the view's lifecycle owner, so updates stop with the view. A false value
        // leaves the label hidden.
        viewModel.isSuccess().observe(viewLifecycleOwner) { success ->
            if (success) {
                lowerLabelComponent.model.show()
                lowerLabelComponent.model.markDirty()
            }
        }
    }
}
