package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

/** The text that hashtags are suggested for. */
data class RequestHashtagsBody(
    @SerializedName("text") var text: String)
