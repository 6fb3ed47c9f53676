package com.syrino.android.app.realtime

/**
 * A client event the app sends on a channel: its name and its JSON payload.
 */
abstract class RealtimeTrigger
{
    abstract val eventName: String

    abstract fun serializePayload(): String
}
