/*
 * Keeps a step's title, subtitle and state and derives from the state which visual style the step
 * component uses. The three values are copied out of an InternalMembershipStatusStep rather than
 * keeping the step itself, so the model reflects the step only as of the last update call.
 */
package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatusStep
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipStatusStepState
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.styles.InternalMembershipStatusStepComponentActiveStyle
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.styles.InternalMembershipStatusStepComponentDefaultStyle
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.styles.InternalMembershipStatusStepComponentErrorStyle
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.styles.InternalMembershipStatusStepComponentStyle
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.styles.InternalMembershipStatusStepComponentUnstartedStyle
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class InternalMembershipStatusStepModel : BaseComponentModel<InternalMembershipStatusStepModel>() {
  companion object {
    fun fromMembershipStatusStep(step: InternalMembershipStatusStep) = InternalMembershipStatusStepModel().apply {
      updateFromMembershipStatusStep(step)
    }
  }

  var title: MNString = MNString.EMPTY
  /**
   * Starts as whatever title holds during construction, which is MNString.EMPTY.
   */
  var subtitle: MNString = title
  var state = InternalMembershipStatusStepState.NOT_STARTED

  /**
   * A new style object is built on every read. The branches are checked in order, so an error
   * state gets the error style even when it also reports not started; a started, non-error, active
   * step falls to the active branch, and anything else gets the default.
   */
  val componentStyle: InternalMembershipStatusStepComponentStyle
    get() = when {
      state.isError() -> InternalMembershipStatusStepComponentErrorStyle()
      !state.hasStarted -> InternalMembershipStatusStepComponentUnstartedStyle()
      state.isActive() -> InternalMembershipStatusStepComponentActiveStyle()
      else -> InternalMembershipStatusStepComponentDefaultStyle()
    }

  /**
   * Overwrites all three fields together, so a model can be reused for a different step.
   */
  fun updateFromMembershipStatusStep(step: InternalMembershipStatusStep) {
    title = step.title
    subtitle = step.subtitle
    state = step.state
  }
}
