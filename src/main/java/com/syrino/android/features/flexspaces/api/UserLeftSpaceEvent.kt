/*
 * Data-class event carrying a single space id, compared and hashed by that id.
 */
package com.syrino.android.features.flexspaces.api

data class UserLeftSpaceEvent(
    val spaceId: Long
) : SolmeBexEvent
