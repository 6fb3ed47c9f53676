/*
 * Holds the ordered steps that the composite turns into rows. addStep appends and clear empties
 * the list, and the composite reads the list again each time it populates.
 */
package com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components

import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatusStep
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ExternalMembershipStatusModel : BaseComponentModel<ExternalMembershipStatusModel>() {
    var steps = mutableListOf<ExternalMembershipStatusStep>()

    fun addStep(step: ExternalMembershipStatusStep) {
        steps.add(step)
    }

    fun clear() {
        steps.clear()
    }
}
