/*
 * Wraps one private or presence channel of the Pusher client, acting as its listener and fanning
 * incoming events out to registered RealtimeEvent and PresenceEvent objects. Event listeners sit
 * in a map from event name to list, and each name is bound on the attached Channel so its events
 * reach onEvent, which dispatches by exact name. Presence callbacks go to presence listeners whose
 * channelName matches. A Channel can be attached after listeners register; until then binding and
 * triggering do nothing, and the companion's pusherMuted flag, shared by every instance,
 * suppresses dispatch.
 */
package com.syrino.android.app.realtime

import com.syrino.android.app.realtime.constants.AuthorizationType
import com.syrino.android.app.realtime.constants.PusherSubscriptionType
import com.syrino.android.app.realtime.events.PresenceEvent
import com.syrino.android.extensions.iff
import com.pusher.client.channel.Channel
import com.pusher.client.channel.PresenceChannel
import com.pusher.client.channel.PresenceChannelEventListener
import com.pusher.client.channel.PrivateChannel
import com.pusher.client.channel.PrivateChannelEventListener
import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.User
import timber.log.Timber

class RealtimeChannel private constructor(
    val subscriptionType: PusherSubscriptionType
) : PrivateChannelEventListener, PresenceChannelEventListener {

    companion object {
        // While muted, incoming events are only logged and not dispatched to listeners.
        var pusherMuted = false
            set(value) {
                // Returning on an unchanged value means the log line is written only on real
                // transitions.
                if (field == value) return
                if (value) Timber.d("PUSHER IS NOW MUTED") else Timber.d("PUSHER IS NOW UNMUTED")
                field = value
            }

        @JvmStatic
        @JvmOverloads
        fun createPresence(channelName: String, userAuth: Boolean = true): RealtimeChannel {
            // The authorization type is derived from userAuth through iff with USER and
            // APPLICATION as the choices; apply sets both fields here because their setters are
            // private.
            val channelAuthType = iff(userAuth, AuthorizationType.USER, AuthorizationType.APPLICATION)
            return RealtimeChannel(PusherSubscriptionType.PRESENCE).apply {
                this.channelName = channelName
                this.authType = channelAuthType
            }
        }

        @JvmStatic
        @JvmOverloads
        fun createPrivate(channelName: String, userAuth: Boolean = true): RealtimeChannel {
            val channelAuthType = iff(userAuth, AuthorizationType.USER, AuthorizationType.APPLICATION)
            return RealtimeChannel(PusherSubscriptionType.PRIVATE).apply {
                this.channelName = channelName
                this.authType = channelAuthType
            }
        }
    }

    var channelName: String = ""
        private set

    var authType: AuthorizationType = AuthorizationType.APPLICATION
        private set

    /**
     * An event registered under several names sits in several lists; for an event whose
     * getEvents() returns two names, flatMap yields it twice and toSet keeps it once, so each
     * notify method calls it once.
     */
    val allEvents: List<RealtimeEvent>
        get() = eventListeners.flatMap {
            eventListener -> eventListener.value.map { it } }.toSet().map { it }

    /**
     * Null until attachChannelInstance runs; binding, unbinding, presence seeding and triggering
     * are skipped while it is null.
     */
    private var channel : Channel? = null
    private val eventListeners = mutableMapOf<String, MutableList<RealtimeEvent>>()
    private val presenceListeners = mutableListOf<PresenceEvent>()

    fun attachChannelInstance(channel: Channel) {
        this.channel = channel
    }

    fun getEventNames() = eventListeners.keys.toTypedArray()

    val hasEvents
        get() = eventListeners.isNotEmpty()

    fun notifyDisconnected() {
        allEvents.forEach { it.onDisconnected() }
    }

    fun notifyReconnected() {
        allEvents.forEach { it.onReconnected() }
    }

    override fun onEvent(pusherEvent: PusherEvent?) {
        if (pusherEvent == null) {
            Timber.w("Pusher Event was null (???)")
            return
        }

        val logMessage = "PUSHER EVENT: Channel: ${pusherEvent.channelName}, Event: ${pusherEvent.eventName}, Data: ${pusherEvent.data}"
        // When muted the event is only logged with an IGNORED prefix; otherwise listeners for that
        // name run in registration order.
        if (pusherMuted) {
            Timber.d("IGNORED $logMessage")
        } else {
            Timber.d(logMessage)
            eventListeners[pusherEvent.eventName]?.forEach {
                listener -> listener.parseAndProcess(pusherEvent.eventName, pusherEvent.data)
            } ?: Timber.w("Pusher Event was null (???)")
        }
    }

    override fun onUsersInformationReceived(channelName: String?, users: MutableSet<User>?) {
        if (users != null) {
            // With two users and one matching listener, parseAndProcess(true, user) runs twice,
            // once per user.
            val listeners = presenceListeners.filter { it.channelName == channelName }
            users.forEach() { user ->
                listeners.forEach() { event ->
                    event.parseAndProcess(true, user)
                }
            }
        }
        Timber.d("Pusher User Information Received: Channel: $channelName; Users: $users")
    }

    override fun userSubscribed(channelName: String?, user: User?) {
        // Join and leave use the same channel-name filter; subscribed passes true, unsubscribed
        // passes false, and a null user skips both dispatch and log.
        val eventListeners = presenceListeners.filter { it.channelName == channelName }
        user?.let {
            Timber.d("Pusher User Subscribed: Channel: $channelName; User: $user")
            eventListeners.forEach {
                    presence -> presence.parseAndProcess(true, it)
            }
        }
    }

    override fun userUnsubscribed(channelName: String?, user: User?) {
        val eventListeners = presenceListeners.filter { it.channelName == channelName }
        user?.let {
            Timber.d("Pusher User Unsubscribed: Channel: $channelName; User: $user")
            eventListeners.forEach { presence -> presence.parseAndProcess(false, it) }
        }
    }

    override fun onSubscriptionSucceeded(channelName: String?) {
        Timber.v("Pusher Subscription Succeeded. Channel: $channelName")
    }

    override fun onAuthenticationFailure(message: String?, ex: java.lang.Exception?) {
        Timber.e("Pusher Authentication Failure: $message; Exception: $ex")
    }

    /**
     * The same instance is appended to the list of each of its names; registering it twice adds it
     * twice, so onEvent calls it twice per event, and bind is called again for each name.
     */
    fun registerEventListener(event: RealtimeEvent) {
        event.getEvents().forEach {
            if (!eventListeners.containsKey(it)) {
                eventListeners[it] = mutableListOf()
            }
            eventListeners[it]?.add(event)
            channel?.bind(it,this)
        }
    }

    fun registerPresenceListener(event: PresenceEvent) {
        // Accepted only on presence-type channels; on others the call just logs a warning.
        if (subscriptionType == PusherSubscriptionType.PRESENCE) {
            presenceListeners.add(event)
            // An attached PresenceChannel seeds the listener with the users already known;
            // otherwise it waits for later presence callbacks.
            val presenceChannel = channel as? PresenceChannel
            if (presenceChannel != null) {
                event.initialize(presenceChannel.users)
            }
        } else {
            Timber.w("Attempted to register a presence listener in a non-presence type channel!")
        }
    }

    fun triggerEvent(trigger: RealtimeTrigger) {
        val channel = this.channel
        if (channel == null) {
            Timber.d("Cannot trigger event ${trigger.eventName}: channel is null")
            return
        }
        if (channel.isSubscribed.not()) {
            Timber.d("Cannot trigger event ${trigger.eventName}: channel $channelName is not yet subscribed")
            return
        }

        try {
            // Only private and presence channel types send here; any other Channel type falls
            // through and nothing is sent, and an IllegalStateException is logged rather than
            // thrown.
            when (channel) {
                is PrivateChannel -> {
                    channel.trigger(trigger.eventName, trigger.serializePayload())
                }

                is PresenceChannel -> {
                    channel.trigger(trigger.eventName, trigger.serializePayload())
                }
            }
        } catch (e: IllegalStateException) {
            Timber.w(e, "Failed to trigger event ${trigger.eventName} on channel $channelName")
        }
    }

    fun unregisterChannel() {
        // Clears event listeners only; presence listeners and the attached channel stay, and the
        // name is then passed to Realtime.unregister.
        eventListeners.clear()
        Realtime.unregister(channelName)
    }

    fun unregisterEventListener(event: RealtimeEvent) {
        for (key in event.getEvents()) {
            eventListeners[key]?.apply {
                // remove drops one occurrence; the name is unbound and deleted only once its list
                // is empty, so other events sharing the name keep receiving it.
                remove(event)
                if (isEmpty()) {
                    channel?.unbind(key, this@RealtimeChannel)
                    eventListeners.remove(key)
                }
            }
        }
    }

    fun unregisterPresenceListener(event: PresenceEvent) {
        presenceListeners.remove(event)
    }

}
