package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.features.chat.component.detail.ChatTypingModel
import java.io.Serializable

/**
 * Expires a typing event: [kind] 0 drops the event's user from the typing indicator and hides the
 * indicator once nobody is typing, as ConversationDetailConsumer does when an event arrives.
 */
class TypingTimeoutAction(
  @JvmField val model: ChatTypingModel,
  @JvmField val event: TypingEventData,
  @JvmField val kind: Int
) : MNAction, Serializable {
  override fun runThrows() {
    model.removeTypingUser(event.user)
    model.toggleGone(!model.anyUsersTyping)
    model.markDirty()
  }
}
