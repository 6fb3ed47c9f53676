package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** One tax line of a price: its label and amount. */
class TaxItemData : JsonData()
{
    @JvmField @SerializedName("name")   var name: String = ""
    @JvmField @SerializedName("amount") var amount: Int = 0

    override fun isEmpty(): Boolean = name.isEmpty()
}
