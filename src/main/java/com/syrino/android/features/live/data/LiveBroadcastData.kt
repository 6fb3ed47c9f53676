package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * The broadcast of a live space as the join endpoint returns it: its id and external meeting id,
 * and the Chime SDK data the meeting is built from.
 */
class LiveBroadcastData : JsonData() {
    @JvmField
    @SerializedName("id")
    var id: Long = DEFAULT_LONG

    @JvmField
    @SerializedName("external_id")
    var externalId: String = ""

    @JvmField
    @SerializedName("chime_sdk_data")
    var chimeSdkData: ChimeSdkData = ChimeSdkData()

    override fun isEmpty() = id == DEFAULT_LONG
}
