/*
 * Data-class event carrying only a space id, so events for one space compare equal.
 */
package com.syrino.android.features.flexspaces.api

data class UserJoinedSpaceEvent(
    val spaceId: Long
) : SolmeBexEvent
