/*
 * Builds the Gson body that reports one checklist item as complete or not, taking its target id
 * and type from the item.
 */
package com.syrino.android.features.welcomechecklist.models.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklistItem

class WelcomeChecklistItemBody {
    @SerializedName("targetable_type")
    private var targetableType: String? = null

    @SerializedName("completed")
    private var completed: Boolean? = null

    @SerializedName("targetable_id")
    private var targetableId: Long = -1L

    companion object {
        @JvmStatic
        fun create(item: WelcomeChecklistItem, isComplete: Boolean): WelcomeChecklistItemBody {
            return WelcomeChecklistItemBody().apply {
                // An item that is not a post, space or suggestion gives an id of -1 and an empty
                // type.
                targetableId = item.dataId
                targetableType = item.dataType
            completed = isComplete
            }
        }
    }

}
