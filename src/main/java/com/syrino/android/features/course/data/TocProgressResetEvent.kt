package com.syrino.android.features.course.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.events.Event

/**
 * A space's course progress was reset; table of contents screens of that space reload.
 */
data class TocProgressResetEvent(
    @SerializedName("space_id")
    val spaceId: Long = -1L
) : Event
