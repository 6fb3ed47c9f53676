/*
 * Body of an enhancement request, which Gson writes with the keys enhancement_type and text.
 */
package com.syrino.android.features.textenhancement.json.request

import com.google.gson.annotations.SerializedName
import com.syrino.android.extensions.empty

data class TextEnhancementRequestBody(
    @SerializedName("enhancement_type")
    var enhancementType: String = String.empty(),
    @SerializedName("text")
    var text: String = String.empty()
)
