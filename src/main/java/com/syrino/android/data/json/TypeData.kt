package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The type label of a search result (shown as its badge).
 */
class TypeData : JsonData()
{
    @JvmField @SerializedName("id")       var id: String = ""
    @JvmField @SerializedName("name")     var name: String = ""

    override fun isEmpty(): Boolean = name.isEmpty()
}
