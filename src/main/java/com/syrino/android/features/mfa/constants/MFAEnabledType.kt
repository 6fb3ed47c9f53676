package com.syrino.android.features.mfa.constants

import com.google.gson.annotations.SerializedName

/**
 * Which members of a network must use two-factor authentication, as the network's
 * "multi_factor_authentication" setting gives it.
 */
enum class MFAEnabledType
{
    @SerializedName("none")
    NONE,

    @SerializedName("hosts")
    HOSTS,

    @SerializedName("hosts_and_moderators")
    HOSTS_AND_MODERATORS,

    @SerializedName("all")
    ALL,
}
