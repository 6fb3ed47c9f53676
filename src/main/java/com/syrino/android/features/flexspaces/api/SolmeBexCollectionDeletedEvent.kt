/*
 * Event carrying the collection that was deleted.
 */
package com.syrino.android.features.flexspaces.api

data class SolmeBexCollectionDeletedEvent(val collection: SolmeBexCollection) : SolmeBexCollectionEvent
