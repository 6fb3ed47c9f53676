/*
 * Both post events share the FeedUpdateData payload. A payload without a post id is dropped, and
 * the rest is dispatched by event name on the UI thread. A removed post has its card taken out
 * with reason PusherPostRemoved. An updated post asks the feed to refresh its card only when that
 * card is already there.
 */
package com.syrino.android.app.realtime.events

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.events.Event
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.messages.Message
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.constants.PusherEventName
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.data.json.JsonData
import com.syrino.android.features.feed.models.CardRemovalReason
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.presenters.utils.JsonConverter
import kotlinx.coroutines.CoroutineScope

/**
 * Posts of the network channel were removed or updated; the feed's cards follow.
 */
class PostActivityEvent(
    val eventBus: Message.Bus<Event>,
    val scope: CoroutineScope,
) : RealtimeEvent()
{
    override fun getEvents(): Array<String> = arrayOf(PusherEventName.REMOVED_POST, PusherEventName.UPDATED_POST)

    override fun parseAndProcess(eventName: String, json: String)
    {
        val payload = JsonConverter.deserializeInto(json, FeedUpdateData::class.java) ?: return
        // A post_id still at DEFAULT_LONG means the key was absent, so there is no card to act on.
        if (payload.postId == JsonData.DEFAULT_LONG) return

        AppUtil.runOnUiThread {
            when (eventName)
            {
                PusherEventName.REMOVED_POST ->
                    Feed.removeCardByPostId(payload.postId, true, CardRemovalReason.PusherPostRemoved)
                PusherEventName.UPDATED_POST ->
                {
                    // Only posts the feed already holds are refreshed.
                    if (Feed.hasPostCard(payload.postId))
                    {
                        // The two no-op consumers leave both outcomes of the refresh unhandled
                        // here.
                        Feed.refreshPostCard(payload.postId, "", MNConsumer { }, MNConsumer { })
                    }
                }
            }
        }
    }
}
