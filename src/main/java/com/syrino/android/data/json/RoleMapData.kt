package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** Which members host and which moderate a space. */
class RoleMapData : JsonData() {
    @JvmField @SerializedName("host_ids") var hostIds: Set<Long> = emptySet()
    @JvmField @SerializedName("moderator_ids") var moderatorIds: Set<Long> = emptySet()

    override fun isEmpty(): Boolean = hostIds.isEmpty() && moderatorIds.isEmpty()
}
