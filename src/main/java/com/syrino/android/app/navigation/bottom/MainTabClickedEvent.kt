package com.syrino.android.app.navigation.bottom

import com.syrino.android.app.events.Event

/**
 * Sent when the main tab is tapped again while its root screen shows.
 */
class MainTabClickedEvent : Event
