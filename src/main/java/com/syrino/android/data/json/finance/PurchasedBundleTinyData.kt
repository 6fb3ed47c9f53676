package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName

/**
 * The short form of a purchased bundle, as listed in the payments summary.
 */
class PurchasedBundleTinyData {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("avatar_urls")
    var avatarUrls: List<String>? = null

    @SerializedName("is_past_due")
    var isPastDue: Boolean = false
}
