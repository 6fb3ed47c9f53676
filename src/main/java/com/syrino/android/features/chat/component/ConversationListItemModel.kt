/*
 * Row model for a conversation list; it holds Conversation.empty() until a real conversation is
 * assigned.
 */
package com.syrino.android.features.chat.component

import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ConversationListItemModel : BaseComponentModel<ConversationListItemModel>()
{
    var conversation: Conversation = Conversation.empty()
}
