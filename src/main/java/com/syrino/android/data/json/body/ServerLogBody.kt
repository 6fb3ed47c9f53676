package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

/** One log line sent to the server. */
data class ServerLogBody(
    @SerializedName("label") var label: String,
    @SerializedName("message") var message: String)
