package com.syrino.android.features.events.screens.compose

import com.syrino.android.features.events.components.eventheader.EventHeaderModel
import com.syrino.android.features.events.components.seewhosgoing.SeeWhosGoingModel
import com.syrino.android.features.events.components.upcomingevents.UpcomingEventsModel
import com.syrino.android.ui.compose.components.attribution.AttributionModel

/**
 * Data model for the event details screen.
 */
data class EventDetailsScreenModel(
    // --- Hero container ---
    val headerModel: EventHeaderModel,

    // --- Description (passed as raw data) ---
    val descriptionHtml: String? = null,
    val descriptionBaseUrl: String? = null,

    // --- Component models ---
    val attributionModel: AttributionModel? = null,
    val upcomingEventsModel: UpcomingEventsModel? = null,
    val seeWhosGoingModel: SeeWhosGoingModel? = null,

    // --- Callbacks ---
    val onDescriptionVideoClick: ((String) -> Unit)? = null,
    val onBackClick: (() -> Unit)? = null,
    val onShareClick: (() -> Unit)? = null,
    val onMoreClick: (() -> Unit)? = null,
)
