/*
 * Handles taps on the conversation list's avatar bar (id 0) and on its empty-state model (any
 * other id); both open the new-conversation picker seeded with the current search term, and the
 * cast only checks the receiver's type.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.chat.component.ConversationsListEmptyModel
import com.syrino.android.ui.components.AvatarBarModel

import java.io.Serializable

class ConversationListCallback(
  @JvmField val fragment: ConversationListFragment,
  @JvmField val callbackId: Int
) : MNConsumer<Any?>, Serializable {
  override fun acceptThrows(receiver: Any?) {
    when (callbackId) {
      0 -> {
        (receiver as AvatarBarModel)
        ConversationListFragment.showNewConversationPicker(fragment.searchBarComponent.model.searchTerm)
      }
      else -> {
        (receiver as ConversationsListEmptyModel)
        ConversationListFragment.showNewConversationPicker(fragment.searchBarComponent.model.searchTerm)
      }
    }
  }
}
