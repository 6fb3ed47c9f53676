package com.syrino.android.features.welcomechecklist.api

import com.syrino.android.app.events.Event

/**
 * The welcome checklist's completed count changed.
 */
object WelcomeChecklistProgressUpdatedEvent : Event
