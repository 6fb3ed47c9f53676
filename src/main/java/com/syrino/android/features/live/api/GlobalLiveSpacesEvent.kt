package com.syrino.android.features.live.api

import com.syrino.android.app.events.Event

/**
 * The network's list of live spaces changed.
 */
interface GlobalLiveSpacesEvent : Event
