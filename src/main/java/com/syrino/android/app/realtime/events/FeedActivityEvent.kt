package com.syrino.android.app.realtime.events

import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.constants.PusherEventName
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.presenters.utils.JsonConverter

/**
 * Feed update and feed seen events of the network channel, passed on to the feeds.
 */
class FeedActivityEvent : RealtimeEvent()
{
    override fun getEvents(): Array<String> = arrayOf(PusherEventName.FEED_UPDATE, PusherEventName.FEED_SEEN)

    override fun parseAndProcess(eventName: String, json: String)
    {
        // Payloads that fail to deserialize are dropped.
        val payload = JsonConverter.deserializeInto(json, FeedUpdateData::class.java) ?: return
        Feed.realtimeFeedUpdate(payload, eventName)
    }
}
