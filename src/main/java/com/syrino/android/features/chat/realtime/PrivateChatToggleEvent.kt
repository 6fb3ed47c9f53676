/*
 * Applies server changes in private chat settings to the local Network and User objects, then
 * announces each change on the event bus. It handles three event names, each carrying
 * PrivateChatUpdateData: the network-wide switch, the members' individual-control switch, and one
 * member's switch. Events are ignored until the application is ready, and JSON that fails to parse
 * is dropped. The model is updated synchronously before the bus send is launched, so listeners see
 * the new state when the event arrives.
 */
package com.syrino.android.features.chat.realtime

import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.PrivateChatUpdateData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.api.events.ToggleIndividualPrivateChatControlEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.chat.api.events.TogglePrivateChatEvent
import com.syrino.android.presenters.utils.JsonConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PrivateChatToggleEvent(
    internal val eventBus: Message.Bus<Event>,
    private val scope: CoroutineScope,
    private val network: Network,
    private val user: User
) : RealtimeEvent() {

    override fun getEvents(): Array<String> {
        return arrayOf(
            "update_network_private_chat",
            "update_members_private_chat_control",
            "update_member_private_chat"
        )
    }

    override fun parseAndProcess(eventName: String, json: String) {
        if (isApplicationReady()) {
            when (eventName) {
                "update_network_private_chat" -> {
                    JsonConverter.deserializeInto(json, PrivateChatUpdateData::class.java)?.let {
                        network.togglePrivateChat(it.privateChat)
                        val toggleEvent = TogglePrivateChatEvent(it.privateChat)
                        // The send is launched on the given scope because parseAndProcess is not a
                        // suspend function. Delivery therefore happens later, on that scope's
                        // dispatcher.
                        scope.launch { eventBus.send(toggleEvent) }
                    }
                }
                "update_members_private_chat_control" -> {
                    JsonConverter.deserializeInto(json, PrivateChatUpdateData::class.java)?.let {
                        // Only the individualPrivateChatControl field of the payload is used here,
                        // and its privateChat field is ignored.
                        network.toggleIndividualPrivateChatControl(it.individualPrivateChatControl)
                        val toggleEvent = ToggleIndividualPrivateChatControlEvent(
                            it.individualPrivateChatControl
                        )
                        scope.launch { eventBus.send(toggleEvent) }

                    }
                }
                "update_member_private_chat" -> {
                    JsonConverter.deserializeInto(json, PrivateChatUpdateData::class.java)?.let {
                        // The local user object changes only when the event names this user. The
                        // bus event is still sent for any member and carries the userId so
                        // listeners can tell which member it is.
                        if (user.id == it.userId) {
                            user.togglePrivateChat(it.privateChat)
                        }
                        val toggleEvent = ToggleMemberPrivateChatEvent(it.privateChat, it.userId)
                        scope.launch { eventBus.send(toggleEvent) }
                    }
                }
            }
        }
    }
}
