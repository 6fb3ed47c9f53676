/*
 * Renders the step list of the membership status screen as one row component per step in its
 * model, in list order, with a small bottom margin under each row.
 */
package com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class ExternalMembershipStatusComposite(model: ExternalMembershipStatusModel) : BaseCompositeComponent<ExternalMembershipStatusComposite, ExternalMembershipStatusModel>(model) {
    override fun onSetupComponents() { }

    override fun onPopulateView() {
        // Existing rows are cleared first, so repopulating rebuilds the list from the current
        // steps and does not append duplicates; an empty step list leaves no rows.
        clearAllComponents()
        model.steps.forEach {
            addComponent(
                ExternalMembershipStatusStepComponent(
                    ExternalMembershipStatusStepModel
                        .fromMembershipStatusStep(it)
                        .apply { setOnClickHandler { _ -> it.execute() } }
                ).withBottomMargin(resolveDimen(R.dimen.micro_spacing))
            )
        }
    }

    override fun onRenderLayout() { }
}
