package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** The app token the server issues for the app credentials. */
class AppTokenData : JsonData() {
    @SerializedName("token")
    var tokenString: String = ""

    override fun isEmpty(): Boolean = tokenString.isEmpty()
}
