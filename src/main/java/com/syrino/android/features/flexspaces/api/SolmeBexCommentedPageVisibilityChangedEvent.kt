package com.syrino.android.features.flexspaces.api

import com.syrino.android.app.events.Event

/**
 * A space's commented page (its feed with comments) was shown (true) or hidden (false).
 */
data class SolmeBexCommentedPageVisibilityChangedEvent(val isVisible: Boolean) : Event
