package com.syrino.android.features.chat.api

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import kotlinx.coroutines.launch

class TogglePrivateChatHandler
{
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
}
