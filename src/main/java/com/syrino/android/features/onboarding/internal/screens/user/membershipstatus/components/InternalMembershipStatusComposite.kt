/*
 * Turns the model's list of steps into one step component each, rebuilt from scratch on every
 * populate; clicking a row runs the matching step's execute().
 */
package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class InternalMembershipStatusComposite(
  model: InternalMembershipStatusModel,
) : BaseCompositeComponent<InternalMembershipStatusComposite, InternalMembershipStatusModel>(model) {
  override fun onSetupComponents() {}

  override fun onPopulateView() {
    // Removing the old children first keeps a repopulate from appending a duplicate row for every
    // step.
    clearAllComponents()

    model.steps.forEach { step ->
      val stepModel = InternalMembershipStatusStepModel()
      stepModel.updateFromMembershipStatusStep(step)
      stepModel.setOnClickHandler { step.execute() }
      val stepComponent = InternalMembershipStatusStepComponent(stepModel)
      stepComponent.withBottomMargin(resolveDimen(R.dimen.normal_spacing_micro))

      addComponent(stepComponent)
    }
  }

  override fun onRenderLayout() {}
}
