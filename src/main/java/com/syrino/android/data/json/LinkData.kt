package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** Where a link (a web URL of the network) leads inside the app. */
class LinkData : JsonData() {
    @SerializedName("link")
    var link: String = ""

    override fun isEmpty(): Boolean = link.isEmpty()
}
