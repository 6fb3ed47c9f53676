/*
 * Holds the full custom-field definition as parsed from JSON, adding limits, text, segment options
 * and the saved answer to the thin data; each initializer is the value kept when its key is
 * absent.
 */
package com.syrino.android.features.customfields.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.space.SegmentData

class CustomFieldData : CustomFieldThinData()
{
    @JvmField
    @SerializedName("allow_ad_hoc")
    var allowAdHoc: Boolean = false

    @JvmField
    @SerializedName("min_characters")
    var minCharacters = 0

    @JvmField
    @SerializedName("description")
    var description = ""

    @JvmField
    @SerializedName("placeholder")
    var placeholder = ""

    /**
     * -1 remains when the response leaves this count out.
     */
    @JvmField
    @SerializedName("total_memberships")
    var totalMemberships = -1

    @JvmField
    @SerializedName("max_responses")
    var maxResponses = -1

    @JvmField
    @SerializedName("segments")
    var segments: List<SegmentData> = listOf()

    @JvmField
    @SerializedName("answer")
    var answer = CustomFieldTextAnswerData()

    /**
     * Int.MAX_VALUE leaves the length unbounded unless the server sends a limit.
     */
    @JvmField
    @SerializedName("max_characters")
    var maxCharacters = Int.MAX_VALUE
}
