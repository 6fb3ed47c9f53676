package com.syrino.android.features.onboarding.models.constants

import com.google.gson.annotations.SerializedName

/**
 * How a host declined an access request. Values the app doesn't know are read as null.
 */
enum class RequestRejectionType
{
    @SerializedName("none")
    NONE,
}
