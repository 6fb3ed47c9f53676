/*
 * Request body carrying one emoji string, which Gson writes under the key emoji.
 */
package com.syrino.android.features.reactions.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.extensions.empty

data class UpdateReactionBody(
    @SerializedName("emoji") var emoji: String = String.empty()
)
