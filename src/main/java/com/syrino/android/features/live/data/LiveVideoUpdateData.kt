package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * Realtime payload naming the live space whose broadcast changed.
 */
class LiveVideoUpdateData : JsonData() {
    @SerializedName("id")
    var id: Long = -1L

    override fun isEmpty() = id <= -1
}
