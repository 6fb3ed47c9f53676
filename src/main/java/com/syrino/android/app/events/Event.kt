package com.syrino.android.app.events

import com.syrino.android.app.messages.Message

/**
 * An app event, sent on [EventBus].
 */
interface Event : Message
