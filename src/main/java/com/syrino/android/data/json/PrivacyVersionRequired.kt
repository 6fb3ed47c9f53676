package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * Which privacy policy the member still has to accept: none, the lax one or the strict one.
 */
enum class PrivacyVersionRequired
{
    @SerializedName("none")
    NONE,

    @SerializedName("lax")
    LAX,

    @SerializedName("strict")
    STRICT
}
