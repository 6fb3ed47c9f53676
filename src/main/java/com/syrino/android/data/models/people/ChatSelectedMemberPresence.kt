/*
 * Tracks avatars selected for a chat, and reports itself full once the count reaches the
 * configured maximum group conversation size.
 */
package com.syrino.android.data.models.people

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.data.models.shared.Avatar

class ChatSelectedMemberPresence(
    injectedMemberList: List<Avatar>
) : SelectedMemberPresence<Avatar>(injectedMemberList) {
    override val isFull: Boolean get() = count >= AppConfig.getMaxGroupConversationMembers()
}
