package com.syrino.android.features.chat.fragments

import androidx.compose.runtime.snapshotFlow
import com.syrino.android.features.chat.data.ChatScrollIntent
import com.syrino.android.ui.compose.components.lazylist.ScrollAnchor
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/**
 * Once the list has caught up with the current messages, scrolls to the
 * newest message through the chat scroll coordinator and consumes the
 * entry divider scroll. Does nothing when the emitted value is false.
 */
class EntryScrollCollector(
  private val fragment: BaseConversationDetailFragment
) : FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    if (!value) return

    // The count is read once, before waiting. For example, with 20 messages this waits for a data
    // version of 21 or more.
    val expectedCount = fragment.conversation.messageList.size + 1
    snapshotFlow { fragment.conversation.messageListDataVersion }
      .first { it >= expectedCount }

    // The target is the first message when reversed and the last otherwise. It is null for an
    // empty list.
    val scrollTarget = if (fragment.isReversed()) {
      fragment.conversation.messageList.firstOrNull()
    } else {
      fragment.conversation.messageList.lastOrNull()
    }

    val targetId = scrollTarget?.messageId

    // The position is only a hint. It is null when the target is not in the displayed list.
    val scrollPosition = scrollTarget?.let {
      fragment.conversation.displayMessageList(fragment.isReversed())
        .indexOf(it)
        .takeIf { index -> index >= 0 }
    }

    if (targetId != null) {
      fragment.chatScrollCoordinator.send(
        ChatScrollIntent.ScrollToKey(
          targetId,
          ScrollAnchor.Center,
          scrollPosition
        )
      )
    }

    // The divider scroll is consumed even when there was no target to scroll to.
    fragment.conversation.consumeDividerScrollOnEntry()
  }
}
