/*
 * Drives a leave-space button in two steps through this one class. An instance of kind 0 marks the
 * button busy and starts the leave request, passing a second instance of kind 1 as the success
 * callback. Both instances hold the same button and fragment, so the busy mark set before the
 * request is the one the success step clears.
 */
package app.settings.handlers

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.data.models.User
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.ui.components.LegacyButtonModel
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable

/**
 * Leave-space button flow of [SpaceManagementFragment]: kind 0 leaves the space,
 * any other kind handles a successful leave.
 */
class LeaveSpaceAction(
    private val button: LegacyButtonModel,
    private val fragment: SpaceManagementFragment,
    private val kind: Int,
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            0 -> leaveSpace()
            else -> onLeaveSuccess()
        }
    }

    private fun leaveSpace() {
        button.markBusy()
        // The success callback is a new instance with kind 1 and the same button, so
        // onLeaveSuccess undoes the markBusy above; the error callback is also given this button.
        fragment.space.leave(
            fragment,
            LeaveSpaceAction(button, fragment, 1),
            LegacyButtonErrorCallback(button, 2),
        )
    }

    private fun onLeaveSuccess() {
        button.markIdle()

        // Running in the fragment's lifecycleScope cancels the navigation if the fragment's
        // lifecycle ends before it runs.
        fragment.lifecycleScope.launch {
            if (User.current().isLimitedMember()) {
                val firstJoinedSolmeBexId = User.current().firstJoinedSolmeBexId
                // A limited member is sent to their first joined space instead of the network
                // root; with no such id, the flow falls back to the onboarding membership status
                // screen.
                if (firstJoinedSolmeBexId == null) {
                    Timber.e("Limited member that has no space memberships. Something went wrong" +
                        "redirecting to External Onboarding")
                    ExternalOnboarding.navigator.beginMembershipStatus()
                } else {
                    fragment.navigationBus.send(NavigateToSpace(firstJoinedSolmeBexId))
                }
            } else {
                fragment.navigationBus.send(PopToNetworkRoot())
            }
        }
    }
}
