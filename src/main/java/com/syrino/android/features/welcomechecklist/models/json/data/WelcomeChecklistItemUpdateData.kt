package com.syrino.android.features.welcomechecklist.models.json.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * The server's answer to a checklist item update (also sent in realtime): the item's new state
 * and the new counts.
 */
class WelcomeChecklistItemUpdateData : JsonData() {
    @SerializedName("id")
    var id: String = DEFAULT_STRING

    @SerializedName("completed")
    var completed: Boolean = false

    @SerializedName("total_count")
    var totalCount: Int = DEFAULT_INT

    @SerializedName("total_completed_count")
    var totalCompletedCount: Int = DEFAULT_INT

    override fun isEmpty() = id.isBlank()
}
