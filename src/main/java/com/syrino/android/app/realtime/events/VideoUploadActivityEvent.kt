/*
 * The post-video transcoding payload, parsed as VideoTranscodingFinishedData, goes straight to
 * Feed.realtimePostUpdate on the calling thread. A payload that fails to parse is dropped.
 */
package com.syrino.android.app.realtime.events

import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.constants.PusherEventName
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.presenters.utils.JsonConverter

/**
 * A post's video finished transcoding; the feed's copy of the post is updated.
 */
class VideoUploadActivityEvent : RealtimeEvent()
{
    override fun getEvents(): Array<String> = arrayOf(PusherEventName.VIDEO_TRANSCODING_FINISHED)

    override fun parseAndProcess(eventName: String, json: String)
    {
        val payload = JsonConverter.deserializeInto(json, VideoTranscodingFinishedData::class.java) ?: return
        Feed.realtimePostUpdate(payload)
    }
}
