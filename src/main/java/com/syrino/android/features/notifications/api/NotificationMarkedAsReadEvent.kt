/*
 * Event that carries the id of a notification which was marked as read.
 */
package com.syrino.android.features.notifications.api

import com.syrino.android.app.events.Event

data class NotificationMarkedAsReadEvent(
    val id: Long
) : Event
