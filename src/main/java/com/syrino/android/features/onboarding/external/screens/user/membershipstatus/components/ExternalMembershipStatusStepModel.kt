/*
 * Holds the display data for one step row, copied from an ExternalMembershipStatusStep, and picks
 * the visual style for the step's state. fromMembershipStatusStep builds a fresh model from the
 * values the step has at that moment, so later changes on the step only show after
 * updateFromMembershipStatusStep runs again.
 */
package com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatusStep
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipStatusStepState
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.styles.ExternalMembershipStatusStepComponentActiveStyle
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.styles.ExternalMembershipStatusStepComponentDefaultStyle
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.styles.ExternalMembershipStatusStepComponentErrorStyle
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.styles.ExternalMembershipStatusStepComponentStyle
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.styles.ExternalMembershipStatusStepComponentUnstartedStyle
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ExternalMembershipStatusStepModel : BaseComponentModel<ExternalMembershipStatusStepModel>() {
    /**
     * Until an update runs, the model describes an empty, unstarted step.
     */
    var title: MNString = MNString.EMPTY
    var subtitle: MNString = MNString.EMPTY
    var state: ExternalMembershipStatusStepState = ExternalMembershipStatusStepState.NOT_STARTED

    fun updateFromMembershipStatusStep(step: ExternalMembershipStatusStep) {
        title = step.title
        subtitle = step.subtitle
        state = step.state
    }

    /**
     * The style is recomputed on every read and a new style object is created each time; the step
     * component reads it several times per populate.
     */
    val componentStyle: ExternalMembershipStatusStepComponentStyle
        get() = when {
            state.isError -> ExternalMembershipStatusStepComponentErrorStyle()
            !state.hasStarted -> ExternalMembershipStatusStepComponentUnstartedStyle()
            state.isActive -> ExternalMembershipStatusStepComponentActiveStyle()
            else -> ExternalMembershipStatusStepComponentDefaultStyle()
        }

    companion object {
        /**
         * The composite calls this factory once for each step in its list.
         */
        fun fromMembershipStatusStep(step: ExternalMembershipStatusStep): ExternalMembershipStatusStepModel {
            return ExternalMembershipStatusStepModel().apply { updateFromMembershipStatusStep(step) }
        }
    }
}
