package com.syrino.android.features.notifications.api

import com.syrino.android.app.events.Event

/**
 * Posted on the event bus when notification counts may have changed; updateView asks open
 * notification screens to redraw as well.
 */
data class NotificationUpdateEvent(
    val updateView: Boolean = false
) : Event
