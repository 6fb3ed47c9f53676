/*
 * The comment-video transcoding event becomes a bus message. The JSON is parsed into the nested
 * CommentVideoTranscodingData, payloads without an asset id are dropped, and the rest are sent as
 * CommentVideoAssetStatusUpdatedEvent on the given bus within the given scope.
 */
package com.syrino.android.app.realtime.events

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.constants.PusherEventName
import com.syrino.android.data.json.JsonData
import com.syrino.android.features.media.attachments.video.events.CommentVideoAssetStatusUpdatedEvent
import com.syrino.android.presenters.utils.JsonConverter
import kotlinx.coroutines.CoroutineScope

/**
 * A comment's video finished transcoding; the new asset status goes out on the event bus.
 */
class CommentVideoUploadActivityEvent(
    val eventBus: Message.Bus<Event>,
    val scope: CoroutineScope,
) : RealtimeEvent()
{
    override fun getEvents(): Array<String> = arrayOf(PusherEventName.COMMENT_VIDEO_TRANSCODING_FINISHED)

    override fun parseAndProcess(eventName: String, json: String)
    {
        val payload = JsonConverter.deserializeInto(json, CommentVideoTranscodingData::class.java) ?: return
        if (payload.isEmpty()) return
        eventBus.send(
            CommentVideoAssetStatusUpdatedEvent(payload.assetId, payload.assetStatus, payload.commentId),
            scope
        )
    }

    /**
     * Both ids start at DEFAULT_LONG and asset_status at an empty string, so a key missing from
     * the JSON leaves that default in place.
     */
    class CommentVideoTranscodingData : JsonData()
    {
        @SerializedName("asset_id")     var assetId: Long = DEFAULT_LONG
        @SerializedName("asset_status") var assetStatus: String = ""
        @SerializedName("comment_id")   var commentId: Long = DEFAULT_LONG

        /**
         * Only asset_id decides emptiness. A payload with an asset id but no comment_id is still
         * sent, carrying DEFAULT_LONG as the comment id.
         */
        override fun isEmpty(): Boolean = assetId == DEFAULT_LONG
    }
}
