package com.syrino.android.features.user.api

import com.syrino.android.app.events.Event

/**
 * Sent on the event bus when the signed-in user's data changed.
 */
class UserUpdatedEvent : Event
