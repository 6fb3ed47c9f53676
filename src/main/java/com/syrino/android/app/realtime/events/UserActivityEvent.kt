/*
 * The two events of the current user's private channel are told apart by name, each with its own
 * payload type. A user update is parsed into UserUpdatedData and applied to the current user on
 * the UI thread with a no-op completion. An unread-count change is parsed into ChatUnreadCountData
 * and applied to the conversations on the calling thread. A payload that fails to parse ends that
 * event's handling without effect.
 */
package com.syrino.android.app.realtime.events

import com.syrino.android.app.events.Event
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.messages.Message
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.constants.PusherEventName
import com.syrino.android.app.realtime.data.UserUpdatedData
import com.syrino.android.data.constants.SpaceType
import com.syrino.android.data.json.chat.ChatUnreadCountData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.presenters.utils.JsonConverter
import kotlinx.coroutines.CoroutineScope

/**
 * Events of the current user's private channel: the user's own data changed, or a conversation's
 * unread count changed.
 */
class UserActivityEvent(
    val eventBus: Message.Bus<Event>,
    val scope: CoroutineScope,
    private val indicatorsRepository: IndicatorsRepository,
) : RealtimeEvent()
{
    override fun getEvents(): Array<String> =
        arrayOf(PusherEventName.USER_UPDATED, PusherEventName.UPDATE_CONVERSATION_UNREAD_COUNT)

    override fun parseAndProcess(eventName: String, json: String)
    {
        when (eventName)
        {
            PusherEventName.USER_UPDATED ->
            {
                val payload = JsonConverter.deserializeInto(json, UserUpdatedData::class.java) ?: return
                AppUtil.runOnUiThread { User.current().updateFromRealtime(payload) { } }
            }
            PusherEventName.UPDATE_CONVERSATION_UNREAD_COUNT ->
            {
                val unreadData = JsonConverter.deserializeInto(json, ChatUnreadCountData::class.java) ?: return
                // Conversations take every count first; the indicator update below is an extra
                // step for FLEX_SPACE only. A count in any other space type changes the
                // conversation alone.
                Conversations.updateFromRealtime(unreadData)
                // The unread-message indicator is kept only for flex spaces.
                if (unreadData.spaceType == SpaceType.FLEX_SPACE)
                {
                    indicatorsRepository.updateUnreadMessagesIndicator(
                        unreadData.conversationId,
                        unreadData.unreadConversationMessageCount
                    )
                }
            }
        }
    }
}
