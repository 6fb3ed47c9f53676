/*
 * Posts the private chat event given at construction onto the toggle event's event bus each time
 * the suspending send runs.
 */
package app.chat

import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.realtime.PrivateChatToggleEvent

class ChatToggleSender(
  private val toggleEvent: PrivateChatToggleEvent,
  private val chatEvent: PrivateChatEvent,
) {
  suspend fun send() {
    toggleEvent.eventBus.send(chatEvent)
  }

}
