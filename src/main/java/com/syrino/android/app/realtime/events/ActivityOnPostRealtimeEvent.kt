/*
 * The activity-on-post JSON is parsed into ActivityOnPostData. It is dropped when it fails to
 * parse or reports itself empty; otherwise it goes to the feed card of its post.
 */
package com.syrino.android.app.realtime.events

import com.syrino.android.app.events.Event
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.messages.Message
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.constants.PusherEventName
import com.syrino.android.app.realtime.data.ActivityOnPostData
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.presenters.utils.JsonConverter
import kotlinx.coroutines.CoroutineScope

/**
 * Someone commented on or answered a post; the feed's card of that post takes the new counts.
 */
class ActivityOnPostRealtimeEvent(
    val eventBus: Message.Bus<Event>,
    val scope: CoroutineScope,
) : RealtimeEvent()
{
    override fun getEvents(): Array<String> = arrayOf(PusherEventName.ACTIVITY_ON_POST)

    override fun parseAndProcess(eventName: String, json: String)
    {
        val payload = JsonConverter.deserializeInto(json, ActivityOnPostData::class.java) ?: return
        if (payload.isEmpty()) return
        // Lookup and update both run on the UI thread, and a post the feed holds no card for is
        // skipped by the ?. call.
        AppUtil.runOnUiThread {
            Feed.findPostCardByPostId(payload.postId)?.updateFromRealtime(payload)
        }
    }
}
