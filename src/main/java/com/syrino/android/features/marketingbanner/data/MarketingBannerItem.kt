package com.syrino.android.features.marketingbanner.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * One marketing banner as the server sends it: title and text, an optional button with its web
 * and app links, and whether the member may hide it for good.
 */
class MarketingBannerItem : JsonData() {
    @SerializedName("id")
    var id: Int = DEFAULT_INT

    @SerializedName("title")
    var title: String = DEFAULT_STRING

    @SerializedName("description")
    var description: String? = null

    @SerializedName("button_text")
    var buttonText: String? = null

    @SerializedName("button_url")
    var buttonUrl: String? = null

    @SerializedName("app_link_url")
    var appLinkUrl: String? = null

    @SerializedName("permanently_dismissible")
    var permanentlyDismissible: Boolean = false

    override fun isEmpty() = id == DEFAULT_INT
}
