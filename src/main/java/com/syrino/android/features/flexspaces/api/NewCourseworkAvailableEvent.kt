/*
 * Data-class event holding a single space id, so equal ids make equal events.
 */
package com.syrino.android.features.flexspaces.api

data class NewCourseworkAvailableEvent(
    val spaceId: Long
) : SolmeBexEvent
