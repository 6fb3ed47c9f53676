package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * A billing country: its ISO code and display name.
 */
class BillingCountryData : JsonData()
{
    @JvmField @SerializedName("code")   var countryCode: String = ""
    @JvmField @SerializedName("name")   var countryName: String = ""

    override fun isEmpty(): Boolean = countryCode.isEmpty()

    override fun toString(): String = countryName.ifEmpty { countryCode }
}
