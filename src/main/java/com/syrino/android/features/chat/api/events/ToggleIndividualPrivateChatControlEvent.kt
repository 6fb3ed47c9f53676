package com.syrino.android.features.chat.api.events

/**
 * Whether members may turn their own private chat on or off changed.
 */
class ToggleIndividualPrivateChatControlEvent(val individualPrivateChatControlEnabled: Boolean) : PrivateChatEvent()
{
    override val conversationEnabled: Boolean
        get() = individualPrivateChatControlEnabled
}
