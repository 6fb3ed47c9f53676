package com.syrino.android.features.live.api

import com.syrino.android.app.events.Event

/**
 * An attendee of a live space joined, left, changed role, or the space's settings changed.
 */
interface LiveSpaceAttendeesEvent : Event
