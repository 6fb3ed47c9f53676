package com.syrino.android.features.events.components.seewhosgoing

import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * One avatar in the "see who's going" row of an event; hosts are marked.
 */
data class SeeWhosGoingAttendeeModel(
    val id: Long,
    val avatarModel: ImageModel,
    val isHost: Boolean = false
)
