package com.syrino.android.data.constants

import com.google.gson.annotations.SerializedName

/**
 * Which plan intervals a bundle offers.
 */
enum class BundlePlanType {
    @SerializedName("month")
    MONTH,

    @SerializedName("year")
    YEAR,

    @SerializedName("month_year")
    MONTH_YEAR
}
