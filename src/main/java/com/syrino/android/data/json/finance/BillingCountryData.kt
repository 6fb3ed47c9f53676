package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * A billing country: its ISO code, display name and whether it takes a tax exemption id.
 */
class BillingCountryData : JsonData()
{
    @JvmField @SerializedName("code")   var countryCode: String = ""
    @JvmField @SerializedName("name")   var countryName: String = ""
    /** Whether buyers in this country can enter a tax exemption id. */
    @JvmField @SerializedName("has_exemption_tax_id") var hasExemptionTaxId: Boolean = false

    override fun isEmpty(): Boolean = countryCode.isEmpty()

    override fun toString(): String = countryName.ifEmpty { countryCode }
}
