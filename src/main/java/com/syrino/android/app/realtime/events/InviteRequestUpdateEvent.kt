package com.syrino.android.app.realtime.events

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.constants.PusherEventName
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.presenters.utils.JsonConverter

/**
 * The current user's invite request changed; the listener gets the new state on the UI thread.
 */
class InviteRequestUpdateEvent(
    private val listener: (InviteRequestUpdateData) -> Unit,
) : RealtimeEvent()
{
    override fun getEvents(): Array<String> = arrayOf(PusherEventName.INVITE_REQUEST_UPDATED)

    override fun parseAndProcess(eventName: String, json: String)
    {
        val payload = JsonConverter.deserializeInto(json, InviteRequestUpdateData::class.java) ?: return
        AppUtil.runOnUiThread { listener(payload) }
    }
}
