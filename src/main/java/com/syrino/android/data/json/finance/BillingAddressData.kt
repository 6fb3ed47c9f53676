/*
 * Holds the billing address from the server, with empty-string defaults and a nested
 * BillingCountryData.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * The billing address on file, as the server returns it.
 */
class BillingAddressData : JsonData()
{
    @JvmField @SerializedName("line1")         var addressLine1: String = ""
    @JvmField @SerializedName("line2")         var addressLine2: String = ""
    @JvmField @SerializedName("city")          var addressCity: String = ""
    @JvmField @SerializedName("state")         var addressState: String = ""
    @JvmField @SerializedName("postal_code")   var addressZip: String = ""
    @JvmField @SerializedName("country")       var addressCountry: BillingCountryData = BillingCountryData()

    /**
     * The address counts as empty only when the postal code and the country code are both missing;
     * one with only street lines is not empty.
     */
    override fun isEmpty(): Boolean = addressZip.isEmpty() && addressCountry.isEmpty()
}
