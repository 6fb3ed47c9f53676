package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

/** The buyer's location (and VAT id) that the tax of a purchase is worked out from. */
data class TaxBody(
    @SerializedName("zip_code") var zipCode: String,
    @SerializedName("country_code") var countryCode: String,
    @SerializedName("tax_id") var taxId: String?)
{
    companion object
    {
        @JvmStatic
        fun createForFetch(zipCode: String, countryCode: String, taxId: String?): TaxBody =
            TaxBody(zipCode, countryCode, taxId?.takeIf { it.isNotBlank() })
    }
}
