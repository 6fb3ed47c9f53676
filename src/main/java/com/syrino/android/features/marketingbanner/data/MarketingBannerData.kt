/*
 * Gson-mapped banner response whose "items" key holds a single banner item, not a list.
 */
package com.syrino.android.features.marketingbanner.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class MarketingBannerData : JsonData() {

    @SerializedName("items")
    var items: MarketingBannerItem? = null

    override fun isEmpty(): Boolean {
        // Empty when no item was parsed or the parsed item reports itself empty.
        return items == null || (items != null && items!!.isEmpty())
    }
}
