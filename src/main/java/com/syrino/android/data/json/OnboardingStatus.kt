package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * Where the current user stands in joining the network.
 */
enum class OnboardingStatus {
    @SerializedName("member")
    MEMBER
}
