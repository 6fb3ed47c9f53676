/*
 * Handles external membership status data by kind. Kind 0 decides whether to create a status,
 * fetch profile answers or proceed directly. Any other kind stores the data and refreshes the
 * current user. Each follow-up gets action for success and consumer wrapped in CardToggleAction
 * for errors.
 */
package app.onboarding.callbacks

import app.callbacks.CardToggleAction
import app.actions2.DispatchingAction
import app.actions2.SwitchCallback

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatus
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.rest.response.ExternalMembershipStatusData
import com.syrino.android.presenters.utils.SubscriptionHandler

import java.io.Serializable

class MembershipStatusConsumer(
    private val status: ExternalMembershipStatus,
    private val handler: SubscriptionHandler,
    private val action: MNAction,
    private val consumer: MNConsumer<*>,
    private val kind: Int,
) : MNConsumer<Any?>, Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(obj: Any?) {
        // Both branches cast the result to ExternalMembershipStatusData before kind is checked.
        val data = obj as ExternalMembershipStatusData
        if (kind == 0) {
            // A missing status or one for another plan is replaced by a newly created one
            if (data.isEmpty() || data.planId != ExternalOnboarding.userCredentials.plan.id) {
                status.createMembershipStatus(
                    handler,
                    ExternalOnboarding.userCredentials.bundle.id,
                    ExternalOnboarding.userCredentials.plan.id,
                    ExternalOnboarding.userCredentials.bundleInviteToken,
                    DispatchingAction(8, action),
                    CardToggleAction(13, consumer)
                )
            } else if (data.profileQuestionsAnswered) {
                // Existing answers are fetched for the bundle, and data, status and action go to
                // SwitchCallback for the result.
                NetworkPresenter.fetchProfileQuestionAnswers(handler, data.bundle.id, SwitchCallback(data, status, 6, action), CardToggleAction(
                    14,
                    consumer
                )
                )
            } else {
                // With no answers yet, the bundle's questions are loaded, data is stored, and
                // action runs at once.
                ExternalOnboarding.requestAccess.setQuestions(data.bundle.profileQuestions)
                status.statusData = data
                action.run()
            }
        } else {
            // The data is stored first, and the questions are then read back from the stored
            // status before the user refresh.
            status.statusData = data
            ExternalOnboarding.requestAccess.setQuestions(status.statusData.bundle.profileQuestions)
            User.current().refresh(
                handler,
                onSuccess = DispatchingAction(7, action),
                onError = CardToggleAction(11, consumer)
            )
        }
    }
}
