package com.syrino.android.features.flexspaces.api

/**
 * A space was deleted; carries only its id.
 */
data class SpaceDeletedEvent(val spaceId: Long) : SolmeBexEvent
