package com.syrino.android.app.realtime.triggers

import com.syrino.android.app.realtime.RealtimeTrigger
import com.syrino.android.data.json.body.TypingEventBody
import com.syrino.android.data.models.User
import com.syrino.android.presenters.utils.JsonConverter

/**
 * Tells the other members of a conversation that the current user started or stopped typing.
 */
class ChatTypingTrigger(private val typing: Boolean) : RealtimeTrigger()
{
    override val eventName: String
        get() = if (typing) "client-user_start_typing" else "client-user_stop_typing"

    override fun serializePayload(): String = JsonConverter.serializeTypingData(TypingEventBody(User.current().toPersonTiny()))
}
