/*
 * Each drag start on the chat list turns off sticking to the bottom and hides the keyboard, until
 * the calling coroutine is cancelled.
 */
package com.syrino.android.features.chat.fragments

import androidx.compose.foundation.interaction.DragInteraction
import com.syrino.android.app.managers.AppUtil
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Collect drag interactions on the chat list.
 */
internal suspend fun BaseConversationDetailFragment.collectInteractions() {
  listState.interactionSource.interactions
    .filterIsInstance<DragInteraction.Start>()
    .collect {
      shouldStickToBottom = false
      AppUtil.hideKeyboard()
    }
}
