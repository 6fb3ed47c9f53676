package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * The payment card on file (only what is shown back to the member).
 */
class CardData : JsonData()
{
    @JvmField @SerializedName("name")        var name: String = ""
    @JvmField @SerializedName("last4")       var last4: String = ""
    @JvmField @SerializedName("exp_month")   var expMonth: Int = 0
    @JvmField @SerializedName("exp_year")    var expYear: Int = 0

    override fun isEmpty(): Boolean = last4.isEmpty()
}
