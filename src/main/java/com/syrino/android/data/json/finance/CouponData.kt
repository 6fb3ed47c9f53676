package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.CouponDuration
import com.syrino.android.data.json.JsonData

/**
 * A discount applied to a purchase or subscription: a percentage or a fixed amount (in the plan's
 * sub-units), for once, some months or forever.
 */
class CouponData : JsonData()
{
    @JvmField @SerializedName("id")                   var id: String = ""
    @JvmField @SerializedName("percent_off")          var percentageOff: Int = 0
    @JvmField @SerializedName("amount_off")           var amountOff: Int = 0
    @JvmField @SerializedName("duration")             var duration: CouponDuration? = null
    @JvmField @SerializedName("duration_in_months")   var durationInMonths: Int = 0

    fun getDurationInMonths(): Int = durationInMonths

    override fun isEmpty(): Boolean = id.isEmpty() && percentageOff <= 0 && amountOff <= 0
}
