package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A mobile user access token (MUAT): a one-time token that can be exchanged for a user token. */
class MobileAccessToken : JsonData() {
    @SerializedName("token")
    var tokenString: String = ""

    /** The same token (User.fetchMobileUserAccessToken reads it under this name). */
    val accessToken: String get() = tokenString

    override fun isEmpty(): Boolean = tokenString.isEmpty()
}
