/*
 * Lists how a bundle is priced; Gson reads each JSON name, such as token_gated, into its constant.
 */
package com.syrino.android.data.constants

import com.google.gson.annotations.SerializedName

/**
 * How a bundle is priced.
 */
enum class PricingType {
    @SerializedName("free")
    FREE,

    @SerializedName("nonpaid")
    NONPAID,

    @SerializedName("subscription")
    SUBSCRIPTION,

    @SerializedName("token_gated")
    TOKEN_GATED
}
