/*
 * Gson-mapped list of emoji reaction summaries extending TargetableData, where an absent reactions
 * key leaves the list empty.
 */
package com.syrino.android.features.reactions.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.TargetableData

data class UpdatedReactionsData(
    @SerializedName("reactions") val reactions: List<EmojiReactionData> = emptyList()
) : TargetableData()
