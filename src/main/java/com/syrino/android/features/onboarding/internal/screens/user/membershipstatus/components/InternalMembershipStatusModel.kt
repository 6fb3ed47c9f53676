/*
 * Holds the ordered steps that the membership status composite renders; the composite reads this
 * list when it populates, so edits show only after the next populate.
 */
package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components

import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatusStep
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class InternalMembershipStatusModel : BaseComponentModel<InternalMembershipStatusModel>() {
  var steps = mutableListOf<InternalMembershipStatusStep>()

  fun addStep(step: InternalMembershipStatusStep) { steps.add(step) }

  fun clear() { steps.clear() }
}
