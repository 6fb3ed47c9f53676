/*
 * Event pairing a collection id with a map from space id to position, the same shape
 * repositionFlexSpaces takes.
 */
package com.syrino.android.features.flexspaces.api

data class SolmeBexCollectionReorganizedEvent(
        val collectionId: Long,
        val positionMap: Map<Long, Int>,
) : SolmeBexCollectionEvent
