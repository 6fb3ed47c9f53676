/*
 * Shared base for internal onboarding screens. onSetupComponents builds the view model from the
 * subclass, adds the title bar and step header only when the model has a header, and lets
 * subclasses add footer parts. It then appends the model's own footer and applies body margins
 * last. The title's left action ends the whole flow through InternalOnboarding. strategy reads the
 * navigator's current strategy on every access, so it follows strategy switches made elsewhere.
 */
package com.syrino.android.features.onboarding.internal

import com.syrino.android.R
import com.syrino.android.app.navigation.EmptyNetworkContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.internal.models.InternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

abstract class BaseInternalOnboardingFragment<VM : InternalOnboardingFragmentModel>
    : FullComponentFragment(), EmptyNetworkContext {

    /**
     * This is set only when the model has a header and stays null otherwise.
     */
    var headerComponent: InternalOnboardingHeaderComponent? = null

    val titleHeader: TitleComponent = TitleComponent(TitleModel
        .createFor(this)
        .setColorStyle(TitleColorStyle.DEFAULT)
        .toggleBottomDivider(false)
        .setPrimaryLeftAsDismiss { InternalOnboarding.onContainerFragmentDismissed(); true }
    )

    open lateinit var viewModel: VM

    val strategy: BaseInternalStrategy
        get() = InternalOnboarding.navigator.currentStrategy

    abstract fun onSetupViewModel(): VM

    /**
     * This reads viewModel, which is lateinit, so it throws if used before onSetupComponents has
     * assigned it.
     */
    override val viewScreenAnalyticsEventModel get() = viewModel.viewScreenAnalyticsEventModel

    override fun onSetupComponents() {
        // This must come first because every later step reads viewModel.
        viewModel = onSetupViewModel()

        withBodyBackgroundColorRes(R.color.white)

        val headerModel = viewModel.headerModel
        if (headerModel != null) {
            val headerComponent = InternalOnboardingHeaderComponent(headerModel)

            // The title bar is added only together with the step header, so a model with no header
            // shows neither of them.
            addHeaderComponent(titleHeader)
            addHeaderComponent(headerComponent)

            this.headerComponent = headerComponent
        }

        // Subclass footer parts are added before the model's footer component.
        onSetupFooterComponents()

        viewModel.footerModel?.let { footerModel ->
            addFooterComponent(
                InternalOnboardingFooterComponent(footerModel)
            )
        }

        onSetupMargins()
    }

    open fun onSetupFooterComponents() {}

    /**
     * Subclasses can override this to change the xxl/xxxl body margins.
     */
    open fun onSetupMargins() {
        withBodyMarginsRes(
            R.dimen.spacing_xxl,
            R.dimen.spacing_xxl,
            R.dimen.spacing_xxxl,
            R.dimen.spacing_xxl
        )
    }

}
