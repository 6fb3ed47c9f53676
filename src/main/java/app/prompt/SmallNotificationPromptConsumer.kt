/*
 * Starts FCM setup for a small notification prompt card. On success, it runs the given action
 * through a DispatchingAction. On failure, it shows the error and clears the card's transition
 * state.
 */
package app.prompt

import app.actions2.DispatchingAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.feed.cards.prompt.profile.notification.SmallNotificationPromptCard
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** Initializes FCM for the card and reports failures through [SmallNotificationPromptErrorConsumer]. */
class SmallNotificationPromptConsumer(
    private val card: SmallNotificationPromptCard,
) : MNConsumer<MNAction>, Serializable {
    override fun acceptThrows(onSuccess: MNAction) {
        // The success path is onSuccess wrapped with mode 2, and the failure path is a new error
        // consumer holding the same card.
        MBApplication.mainActivity.initializeFCM(
            DispatchingAction(2, onSuccess),
            SmallNotificationPromptErrorConsumer(card),
        )
    }
}

/** Shows the error and resets the card's transition state. */
class SmallNotificationPromptErrorConsumer(
    private val card: SmallNotificationPromptCard,
) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        DialogUtil.showError(error)
        card.clearTransitionState()
    }
}
