/*
 * Event carrying a collection that has just been created.
 */
package com.syrino.android.features.flexspaces.api

data class SolmeBexCollectionCreatedEvent(val collection: SolmeBexCollection) : SolmeBexCollectionEvent
