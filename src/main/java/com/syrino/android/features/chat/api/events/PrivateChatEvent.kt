package com.syrino.android.features.chat.api.events

import com.syrino.android.app.events.Event

/**
 * An event of the application's bus about private chat being turned on or off.
 */
abstract class PrivateChatEvent : Event
