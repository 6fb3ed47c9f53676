package com.syrino.android.features.flexspaces.api

import com.syrino.android.app.events.Event

/**
 * A space's post conversation was shown (true) or hidden (false).
 */
data class SolmeBexConversationVisibilityChangedEvent(val isVisible: Boolean) : Event
