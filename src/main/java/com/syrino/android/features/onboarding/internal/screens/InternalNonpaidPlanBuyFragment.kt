/*
 * Shows a centered spinner and message while the model buys the plan. Each resume starts the
 * purchase; on success the spinner is told to show its completed state, and the spinner model's
 * handler moves the flow forward.
 */
package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.R
import com.syrino.android.app.component.norvinor.NorviNorComponent
import com.syrino.android.features.onboarding.internal.BaseInternalOnboardingFragment
import com.syrino.android.ui.components.text.TextComponent

class InternalNonpaidPlanBuyFragment : BaseInternalOnboardingFragment<InternalNonpaidPlanBuyFragmentModel>() {

    /**
     * Assigned in onSetupComponents; onResume reads it, so setup must have run before the first
     * resume.
     */
    lateinit var spinnerComponent: NorviNorComponent

    override fun onSetupViewModel() = InternalNonpaidPlanBuyFragmentModel(this)

    override fun canBodyScroll() = false

    override fun onResume() {
        super.onResume()
        viewModel.executePurchaseAndContinue(this) {
            spinnerComponent.showComplete()
        }
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        setCanNavigate(false)
        withBodyCenterGravity()

        val component = NorviNorComponent(viewModel.spinnerViewModel)
        addBodyComponent(component)
        spinnerComponent = component

        val titleComponent = TextComponent(viewModel.titleViewModel)
        titleComponent.withTopPaddingRes(R.dimen.spacing_xxhuge)
        addBodyComponent(titleComponent)
    }
}
