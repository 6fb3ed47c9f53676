package com.syrino.android.features.flexspaces.api

/**
 * Unlike SolmeBexCollectionReorganizedEvent, this carries no collection id, only the position
 * map.
 */
data class SolmeBexCollectionsReorganized(val positionMap: Map<Long, Int>) : SolmeBexCollectionEvent
