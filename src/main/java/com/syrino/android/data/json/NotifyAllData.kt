package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** How many members a post would notify with "notify all". */
class NotifyAllData : JsonData() {
    @SerializedName("count")
    var count: Int = 0

    override fun isEmpty(): Boolean = count <= 0
}
