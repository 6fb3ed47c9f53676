package com.syrino.android.features.flexspaces.api

import com.syrino.android.app.events.Event

/**
 * A change to the network's space collections: created, updated, deleted or reordered.
 */
interface SolmeBexCollectionEvent : Event
