/*
 * The thumbnail-captured JSON is parsed into VideoThumbnailCapturedData and handed to
 * Feed.realtimeAssetUpdate with no isEmpty check. A payload that fails to parse is dropped.
 */
package com.syrino.android.app.realtime.events

import com.syrino.android.app.events.Event
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.constants.PusherEventName
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.app.messages.Message
import com.syrino.android.presenters.utils.JsonConverter
import kotlinx.coroutines.CoroutineScope

/**
 * A thumbnail was captured for one of the current user's videos; posts showing it are updated.
 */
class VideoThumbnailActivityEvent(
    val eventBus: Message.Bus<Event>,
    private val scope: CoroutineScope,
) : RealtimeEvent()
{
    override fun getEvents(): Array<String> = arrayOf(PusherEventName.VIDEO_THUMBNAIL_CAPTURED)

    override fun parseAndProcess(eventName: String, json: String)
    {
        val payload = JsonConverter.deserializeInto(json, VideoThumbnailCapturedData::class.java) ?: return
        // Unlike the post and card handlers, nothing here moves to the UI thread; the update runs
        // on whatever thread parseAndProcess is called on.
        Feed.realtimeAssetUpdate(payload)
    }
}
