package com.syrino.android.features.chat.data

import androidx.compose.foundation.lazy.LazyListState

import com.syrino.android.ui.compose.components.lazylist.scrollToKey

/**
 * Collects [ChatScrollIntent]s and applies them to the chat list.
 *
 * `UserGesture` carries no action of its own.
 */
class ChatScrollIntentCollector(
  private val listState: LazyListState,
) {
  /**
   * For ScrollToKey, this suspends until scrollToKey returns. For UserGesture, it returns at once
   * without moving the list.
   */
  suspend fun collect(intent: ChatScrollIntent) {
    when (intent) {
      is ChatScrollIntent.ScrollToKey -> listState.scrollToKey(
        key = intent.key,
        anchor = intent.anchor,
        indexHint = intent.indexHint,
      )
      ChatScrollIntent.UserGesture -> Unit
    }
  }
}
