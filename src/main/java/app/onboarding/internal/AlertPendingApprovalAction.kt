/*
 * Serializable button callback whose fixed kind picks the action on each tap: the continue kind
 * moves the onboarding model forward, and every other kind marks the tapped button busy and then
 * starts the abort strategy.
 */
package app.onboarding.internal

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalAlertPendingApprovalFragmentModel
import java.io.Serializable

/**
 * Both fields are set once at construction, so a given instance performs the same action on every
 * tap.
 */
internal class AlertPendingApprovalAction(
    private val kind: Int,
    private val model: InternalAlertPendingApprovalFragmentModel,
) : MNConsumer<ButtonModel>, Serializable {
    companion object {
        // Advance to the next onboarding step.
        const val KIND_CONTINUE = 0
    }

    override fun acceptThrows(button: ButtonModel) {
        when (kind) {
            KIND_CONTINUE -> model.goForward()
            // Any other kind: mark the button busy and abort the onboarding flow.
            else -> {
                button.markBusy()
                model.beginStrategy(InternalOnboardingStrategy.ABORT)
            }
        }
    }
}
