/*
 * Gson model of a page of GIF results, which counts as empty when no items arrived, whatever
 * next_page holds.
 */
package com.syrino.android.data.json.gif

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class TenorGifData : JsonData()
{
    @SerializedName("items") @JvmField var items: MutableList<GifData> = mutableListOf()
    @SerializedName("next_page") @JvmField var nextPage: String = ""

    override fun isEmpty(): Boolean
    {
        return items.isEmpty()
    }
}
