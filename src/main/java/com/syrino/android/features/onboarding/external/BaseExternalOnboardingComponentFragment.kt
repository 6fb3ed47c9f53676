package com.syrino.android.features.onboarding.external

import com.syrino.android.R
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.navigation.EmptyNetworkContext
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalCompletionActionStrategy
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.ui.fragments.component.FullComponentFragment

abstract class BaseExternalOnboardingComponentFragment<VM : BaseExternalOnboardingComponentFragmentModel> :
    FullComponentFragment(),
    EmptyNetworkContext {
    var headerComponent: ExternalOnboardingHeaderComponent? = null
    /**
     * This is read on every access, so it always follows the navigator's current strategy.
     */
    val strategy: BaseExternalStrategy
        get() = ExternalOnboarding.navigator.currentStrategy

    open lateinit var viewModel: VM

    val completionActionStrategy: ExternalCompletionActionStrategy
        get() = viewModel.completionActionStrategy

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel?
        get() = viewModel.viewScreenAnalyticsEventModel

    abstract fun onSetupViewModel(): VM

    override fun onSetupComponents() {
        // This must run before anything reads viewModel. It is lateinit, so an earlier read, such
        // as the analytics call above, throws.
        viewModel = onSetupViewModel()
        setBackgroundColorRes(2131099679)

        viewModel.headerModel?.apply {
            headerComponent = ExternalOnboardingHeaderComponent(this)
                .withTopMarginRes(2131166725)
            headerComponent?.apply {
                addHeaderComponent(this)
            }
        }

        // Subclass footer components are added before the model's shared footer component.
        onSetupFooterComponents()
        viewModel.footerModel?.apply {
            addFooterComponent(ExternalOnboardingFooterComponent(this))
        }

        // Margins are applied last, after all components are added.
        onSetupMargins()
    }

    open fun onSetupFooterComponents() {
    }

    /**
     * Override this to change the body margins. The default uses margin4x on three sides.
     */
    open fun onSetupMargins() {
        withBodyMarginsRes(
            R.dimen.margin4x,
            R.dimen.margin4x,
            2131166200,
            R.dimen.margin4x
        )
    }
}
