/*
 * Supplies the plan-selection screen's split header model, with a column width of 2, along with
 * its description text and header subtitle. Its single footer model is created once, with the next
 * button hidden, and a back click calls goBack. Because footerModel always returns that stored
 * instance, changes the fragment makes to it persist.
 */
package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel

/**
 * A view model designed to be used with [InternalPlanSelectionFragment].
 */
class InternalPlanSelectionFragmentModel(handler: SubscriptionHandler)
    : BaseInternalOnboardingFragmentModel(handler)
{
    override val screen = InternalOnboardingScreen.PLAN_SELECTION
    /**
     * Created once per view model; headerContainerViewModel exposes this same instance.
     */
    private val headerContainerModel = HorizontalSplitContainerModel()
        .apply { columnWidth = 2 }
    val headerContainerViewModel: HorizontalSplitContainerModel
        get() = headerContainerModel
    /**
     * Builds a new MNString from the resource on each read.
     */
    val descriptionText: MNString
        get() = MNString.fromStringRes(R.string.plan_selection_description_text)
    /**
     * Stored rather than rebuilt, so fragment edits such as hiding the back button survive later
     * reads.
     */
    private val selectionFooterModel = InternalOnboardingFooterModel().apply {
        isNextButtonVisible = false
        onBackClickHandler = MNConsumer { goBack() }
    }
    override val headerModel: InternalOnboardingHeaderModel?
        get() = super.headerModel?.apply {
            subTitle = MNString.fromStringRes(R.string.select_plan_action)
        }
    override val footerModel: InternalOnboardingFooterModel
        get() = selectionFooterModel
}
