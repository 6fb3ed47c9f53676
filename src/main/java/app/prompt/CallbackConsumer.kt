/*
 * Handles the callbacks of a notification prompt card's FCM setup, selected by kind. Kind 0 starts
 * FCM initialisation with the given action. Any other kind treats its input as a CommandError,
 * shows it and clears the card's transition state.
 */
package app.prompt

import app.actions2.DispatchingAction

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.feed.cards.prompt.profile.notification.LargeNotificationPromptCard
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

// Handles notification permission setup for [card]; [kind] selects the request or its error handler.
class CallbackConsumer : MNConsumer<Any?>, Serializable {
  
  val card: LargeNotificationPromptCard
  
  val kind: Int
  
  constructor(card: LargeNotificationPromptCard, kind: Int) : super() {
    this.card = card
    this.kind = kind
  }
  
  public override fun acceptThrows(action: Any?) {
    when (kind) {
      0 -> {
        val action = action as MNAction
        // The error path reuses this class with kind 1 on the same card, so a failed setup shows
        // the error and resets that card.
        MBApplication.getMainActivity().initializeFCM(onNext = DispatchingAction(1, action), onError = CallbackConsumer(card = card, kind = 1))
      }
      else -> {
        val error = action as CommandError
        DialogUtil.showError(error)
        card.clearTransitionState()
      }
    }
  }
}
