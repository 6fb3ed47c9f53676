package com.syrino.android.features.chat.api.events

import com.syrino.android.features.chat.api.TogglePrivateChatHandler

/**
 * An event of the application's bus about private chat being turned on or off.
 */
typealias PrivateChatEvent = TogglePrivateChatHandler.Event
