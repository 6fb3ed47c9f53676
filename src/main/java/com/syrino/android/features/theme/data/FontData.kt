package com.syrino.android.features.theme.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.theme.FontFamily
import com.syrino.android.data.json.JsonData

/**
 * The network's font choice; null when the network sets none.
 */
class FontData : JsonData() {
    @SerializedName("family") var family: FontFamily? = null

    override fun isEmpty(): Boolean = family == null
}
