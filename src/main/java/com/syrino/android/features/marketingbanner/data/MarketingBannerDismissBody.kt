/*
 * Gson-serialized request body for dismissing a banner; @JvmOverloads gives Java callers
 * constructors that omit trailing defaulted arguments.
 */
package com.syrino.android.features.marketingbanner.data

import com.google.gson.annotations.SerializedName

data class MarketingBannerDismissBody @JvmOverloads constructor(
    @SerializedName("as_user_id")
    val asUserId: Long = -1,

    @SerializedName("permanently_dismissed")
    val permanentlyDismissed: Boolean = true
)
