/*
 * Keeps the session-wide channels, keyed by channel name, and wires each to its listeners before
 * handing it to Realtime. registerSessionChannels builds the current user's private channel, the
 * current network's private channel and the network's presence channel, while
 * registerPrivateEventListener adds listeners to those or to newly created private channels. The
 * map is the only state: session registration is refused while it has entries, and
 * unregisterSessionChannels empties it so registration can run again.
 */
package com.syrino.android.app.realtime

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.realtime.events.ActivityOnPostRealtimeEvent
import com.syrino.android.app.realtime.events.CommentVideoUploadActivityEvent
import com.syrino.android.app.realtime.events.FeedActivityEvent
import com.syrino.android.app.realtime.events.PostActivityEvent
import com.syrino.android.app.realtime.events.PresenceEvent
import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.app.realtime.events.VideoThumbnailActivityEvent
import com.syrino.android.app.realtime.events.VideoUploadActivityEvent
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.automations.realtime.AutomationDialogTriggeredEventListener
import com.syrino.android.features.chat.realtime.PrivateChatToggleEvent
import com.syrino.android.features.course.realtime.TocProgressResetActivityEvent
import com.syrino.android.features.flexspaces.presenters.network.pusher.events.SolmeBexCollectionPusherEventListener
import com.syrino.android.features.flexspaces.presenters.network.pusher.events.SolmeBexPusherEventListener
import com.syrino.android.features.gamification.realtime.GamificationSummaryRealtimeEvent
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.indicators.presenters.network.pusher.events.CoursesPusherEventListener
import com.syrino.android.features.live.realtime.GlobalLiveActivityEvent
import com.syrino.android.features.network.presenters.network.pusher.events.NetworkPusherEventListener
import com.syrino.android.features.quiz.realtime.QuizQuestionsUpdatedEventListener
import com.syrino.android.features.reactions.realtime.ReactionEvent
import com.syrino.android.features.welcomechecklist.presenters.network.pusher.events.WelcomeChecklistActivityEvent
import timber.log.Timber

object RealtimeSession {

    /**
     * Entries are added by both register methods and removed only by unregisterSessionChannels.
     */
    private val sessionChannels = mutableMapOf<String, RealtimeChannel>()

    // Registers the event on the named private channel, creating the channel first if needed.
    @JvmStatic
    fun registerPrivateEventListener(
        channelName: String,
        event: RealtimeEvent,
        addChannel: Boolean = true,
        userAuth: Boolean = true
    ) {
        // A new private channel is created only when Realtime does not know the name and
        // addChannel is true; the listener is then attached only if the name is in this map, so a
        // channel registered with Realtime elsewhere gets nothing from this call.
        if (!Realtime.isChannelRegistered(channelName) && addChannel) {
            RealtimeChannel.createPrivate(channelName, userAuth).also {
                sessionChannels[channelName] = it
                Realtime.register(it)
            }
        }
        sessionChannels[channelName]?.registerEventListener(event)
    }

    @JvmStatic
    fun registerSessionChannels() {
        Timber.d("Registering Session-Global Channels...")
        // Any existing entry, including one added by registerPrivateEventListener, makes this
        // return after a warning.
        if (sessionChannels.isNotEmpty()) {
            Timber.w("Session channels being registered multiple times!")
            return
        }

        //***** === Private User Pusher Chan === *****//
        val userChan = RealtimeChannel.createPrivate(User.current().channelName)
        Timber.d("Registering User Channel Event Listener...")
        // Listeners are added before Realtime.register, so the channel handed over already holds
        // its full event-name map.
        sessionChannels[userChan.channelName] = userChan

        userChan.registerEventListener(
            UserActivityEvent(MBApplication.eventBus, MBApplication.scope, IndicatorsRepository)
        )
        userChan.registerEventListener(
            TocProgressResetActivityEvent(MBApplication.eventBus, MBApplication.scope)
        )
        userChan.registerEventListener(
            VideoThumbnailActivityEvent(MBApplication.eventBus, MBApplication.scope)
        )
        userChan.registerEventListener(
            GamificationSummaryRealtimeEvent(MBApplication.eventBus, MBApplication.scope)
        )
        userChan.registerEventListener(WelcomeChecklistActivityEvent())
        userChan.registerEventListener(AutomationDialogTriggeredEventListener())
        Realtime.register(userChan)

        //***** === Private Network Pusher Chan === *****//
        val network = Network.current()

        // The network, event bus and scope are read once and shared by most network-channel
        // listeners.
        val eventBus = MBApplication.eventBus
        val coroutineScope = MBApplication.scope

        val networkChan = RealtimeChannel.createPrivate(network.channelName)
        Timber.d("Registering Network Channel Event Listener...")
        sessionChannels[networkChan.channelName] = networkChan
        networkChan.registerEventListener(FeedActivityEvent())
        networkChan.registerEventListener(PostActivityEvent(eventBus, coroutineScope))
        networkChan.registerEventListener(ActivityOnPostRealtimeEvent(eventBus, coroutineScope))
        networkChan.registerEventListener(VideoUploadActivityEvent())
        networkChan.registerEventListener(PrivateChatToggleEvent(eventBus, coroutineScope, network, User.current()))
        networkChan.registerEventListener(ReactionEvent { app.callbacks2.MultiCaseLambda(eventBus, coroutineScope, 17).invoke(it) })
        networkChan.registerEventListener(NetworkPusherEventListener(eventBus, coroutineScope, network))
        networkChan.registerEventListener(CommentVideoUploadActivityEvent(MBApplication.eventBus, MBApplication.scope))
        // This listener is added only when the AppUtil availability check passes; every other
        // network listener is unconditional.
        if (AppUtil.hasChimeAvailable()) {
            networkChan.registerEventListener(GlobalLiveActivityEvent())
        }
        networkChan.registerEventListener(
            SolmeBexCollectionPusherEventListener(eventBus, coroutineScope, network, SolmeBex)
        )
        networkChan.registerEventListener(
            SolmeBexPusherEventListener(eventBus, coroutineScope, network, SolmeBex, User.current())
        )
        networkChan.registerEventListener(
            CoursesPusherEventListener(eventBus, coroutineScope, IndicatorsRepository)
        )
        networkChan.registerEventListener(QuizQuestionsUpdatedEventListener(eventBus, coroutineScope))
        Realtime.register(networkChan)

        //***** === Presence Network Availability Pusher Chan === *****//
        val presChan = RealtimeChannel.createPresence(network.presenceChannelName)
        Timber.d("Registering Presence Channel Event Listener...")
        sessionChannels[presChan.channelName] = presChan
        // The presence listener carries the channel's own name, which RealtimeChannel's presence
        // callbacks match on before dispatching.
        presChan.registerPresenceListener(PresenceEvent(presChan.channelName))
        Realtime.register(presChan)
    }

    @JvmStatic
    fun unregisterPrivateEventListener(
        channelName: String,
        event: RealtimeEvent,
        removeEmptyChannel: Boolean = true
    ) {
        sessionChannels[channelName]?.unregisterEventListener(event).also {
            // A channel missing from the map counts as having events through the ?: true fallback,
            // so nothing is removed; otherwise an emptied channel is unregistered only when
            // removeEmptyChannel is true, and its entry stays in the map.
            if (!(sessionChannels[channelName]?.hasEvents ?: true) && removeEmptyChannel) {
                sessionChannels[channelName]?.unregisterChannel()
            }
        }
    }

    @JvmStatic
    fun unregisterSessionChannels() {
        Timber.d("Unregistering Session Channels...")
        // Each channel clears its listeners and is passed to Realtime.unregister before the map is
        // emptied; clearing afterward lets registerSessionChannels run again.
        sessionChannels.values.forEach {
            Timber.d("...Session Channel: ${it.channelName}")
            it.unregisterChannel()
        }
        sessionChannels.clear()
    }

}
