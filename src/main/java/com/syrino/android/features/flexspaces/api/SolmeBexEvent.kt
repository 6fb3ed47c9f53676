package com.syrino.android.features.flexspaces.api

import com.syrino.android.app.events.Event

/**
 * A change to one space (a SolmeBex): joined, left, moved, its features reorganized, new
 * coursework.
 */
interface SolmeBexEvent : Event
