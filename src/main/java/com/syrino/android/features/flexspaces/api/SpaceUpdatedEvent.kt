package com.syrino.android.features.flexspaces.api

import com.syrino.android.app.events.Event
import com.syrino.android.app.models.spaces.api.Space

/**
 * Plain class, so instances compare by identity; an Event, not a SolmeBexEvent.
 */
class SpaceUpdatedEvent(val space: Space) : Event
