package com.syrino.android.features.welcomechecklist.models.json.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * One page of the welcome checklist with the overall and completed counts.
 */
class WelcomeChecklistData : JsonData() {
    @SerializedName("items")
    var items: List<WelcomeChecklistItemData> = emptyList()

    @SerializedName("total_count")
    var totalCount: Int = DEFAULT_INT

    @SerializedName("total_completed_count")
    var totalCompletedCount: Int = DEFAULT_INT

    override fun isEmpty() = items.isEmpty() && totalCount <= 0
}
