/*
 * Event for a change to one member's private chat setting; the target is that member's id, or -1
 * when none is given.
 */
package com.syrino.android.features.chat.api.events

import com.syrino.android.features.chat.api.TogglePrivateChatHandler

class ToggleMemberPrivateChatEvent(val memberPrivateChatEnabled: Boolean, val userId: Long = -1) : PrivateChatEvent()
{
    override val conversationEnabled: Boolean
        get() = memberPrivateChatEnabled

    override val target: TogglePrivateChatHandler.Target
        get() = TogglePrivateChatHandler.Target(userId)
}
