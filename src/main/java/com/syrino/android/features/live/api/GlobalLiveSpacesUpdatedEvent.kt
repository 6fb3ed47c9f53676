package com.syrino.android.features.live.api

/**
 * A live space was added to, changed in or removed from the list.
 */
object GlobalLiveSpacesUpdatedEvent : GlobalLiveSpacesEvent
