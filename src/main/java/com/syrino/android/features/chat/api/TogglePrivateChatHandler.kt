package com.syrino.android.features.chat.api

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.launch
import timber.log.Timber

class TogglePrivateChatHandler
{
    /**
     * A private chat change on the application's bus (network, member or control toggle). The
     * events package names it PrivateChatEvent.
     */
    abstract class Event : com.syrino.android.app.events.Event
    {
        /** Whether private chat is on after the change. */
        abstract val conversationEnabled: Boolean

        /** Whose setting changed; events about the whole network name no one (id -1). */
        open val target: Target
            get() = Target(-1L)

        /** True when the "chat off" state is now shown for the target (private chat turned off). */
        val visible: Boolean
            get() = !conversationEnabled
    }

    /** The member a private chat event is about. */
    data class Target(val id: Long)

    // Events of any other type on the bus are ignored.
    fun subscribeToEvent(
        component: LifecycleOwner,
        lifecycleState: Lifecycle.State = Lifecycle.State.STARTED,
        action: (toggleEvent: PrivateChatEvent) -> Unit
    ) {
        MBApplication.eventBus
            .subscribe()
            .let { flow ->
                component.lifecycleScope.launch {
                    // Collection runs only while the owner is at least at lifecycleState, restarts
                    // each time it gets back there, and ends for good when the owner is destroyed.
                    component.repeatOnLifecycle(lifecycleState) {
                        // Only private chat events are handed to the action
                        flow.collect { event ->
                            if (event is PrivateChatEvent) action(event)
                        }
                    }
                }
            }
    }

    /**
     * Flips the current user's own private chat setting and saves it. Once saved, the change is
     * announced like a realtime member update, so subscribers rebuild their views; a failed save
     * puts the old value back.
     */
    fun togglePrivateChat(handler: SubscriptionHandler) {
        val user = User.current()
        val isEnabled = !user.isPrivateChatEnabled()
        user.togglePrivateChat(isEnabled, true)
        user.commitChanges(
            handler,
            MNAction { MBApplication.eventBus.send(ToggleMemberPrivateChatEvent(isEnabled, user.id), MBApplication.scope) },
            MNConsumer<CommandError> { error ->
                Timber.e("Could not toggle private chat: ${error.message}")
                user.togglePrivateChat(!isEnabled)
            }
        )
    }
}
