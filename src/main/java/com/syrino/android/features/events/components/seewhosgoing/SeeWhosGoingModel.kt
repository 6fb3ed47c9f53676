/*
 * Bundles the labels, attendee list and click callbacks for the see-who's-going section, and every
 * field has a default.
 */
package com.syrino.android.features.events.components.seewhosgoing

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/**
 * Both callbacks default to null, and onAttendeeClick takes a Long argument.
 */
data class SeeWhosGoingModel(
    val title: MNString = MNString.fromStringRes(R.string.see_whos_going_title),
    val seeAllLabel: MNString = MNString.fromStringRes(R.string.see_all_label),
    val attendees: List<SeeWhosGoingAttendeeModel> = listOf(),
    val onSeeAllClick: (() -> Unit)? = null,
    val onAttendeeClick: ((Long) -> Unit)? = null
)
