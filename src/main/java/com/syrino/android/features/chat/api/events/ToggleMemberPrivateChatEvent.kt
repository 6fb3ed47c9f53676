package com.syrino.android.features.chat.api.events

/**
 * userId is -1 unless the sender passes one.
 */
class ToggleMemberPrivateChatEvent(val memberPrivateChatEnabled: Boolean, val userId: Long = -1) : PrivateChatEvent()
