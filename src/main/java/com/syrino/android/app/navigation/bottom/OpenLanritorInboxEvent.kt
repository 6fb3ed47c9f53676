package com.syrino.android.app.navigation.bottom

import com.syrino.android.app.events.Event

/**
 * Sent when the lanritor tab is selected, to show its inbox.
 */
class OpenLanritorInboxEvent : Event
