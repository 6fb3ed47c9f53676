/*
 * Gson model of a segment with id, title, type, theme and members, where create builds a local
 * instance that carries only a title.
 */
package com.syrino.android.data.json.space

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.theme.data.ThemeData

class GeneratedSegmentData : JsonData()
{
    @SerializedName("id") @JvmField var id = ""
    @SerializedName("title") @JvmField var title = ""
    @SerializedName("type") @JvmField var type = ""
    @SerializedName("theme") @JvmField var theme = ThemeData()
    @SerializedName("members") @JvmField var members: List<MemberData> = emptyList()

    companion object
    {
        private const val GENERATED_TYPE = "generated"

        @JvmStatic
        fun create(titleText: String): GeneratedSegmentData
        {
            val data = GeneratedSegmentData()
            data.title = titleText
            return data
        }
    }

    /**
     * Only the id is checked, so a segment from create, which sets just the title, always reports
     * empty.
     */
    override fun isEmpty(): Boolean
    {
        // If an id exists we should assume the rest of it exists
        return id.isBlank()
    }

    /**
     * True only when type equals "generated", so instances from create, whose type stays an empty
     * string, return false.
     */
    fun isGenerated(): Boolean
    {
        return type == GENERATED_TYPE
    }
}
