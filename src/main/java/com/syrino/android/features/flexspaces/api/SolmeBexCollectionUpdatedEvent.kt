/*
 * Event carrying a collection whose data has changed.
 */
package com.syrino.android.features.flexspaces.api

data class SolmeBexCollectionUpdatedEvent(val collection: SolmeBexCollection) : SolmeBexCollectionEvent
