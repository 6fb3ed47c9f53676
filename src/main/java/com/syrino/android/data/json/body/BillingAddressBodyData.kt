/*
 * Mirrors a BillingAddress as a Gson body with line1, line2, city, state, postal_code and country
 * keys. The companion factory is the way to fill it from an address, because it copies each field
 * across one to one.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.features.payments.data.BillingAddress

class BillingAddressBodyData
{
  @SerializedName("line1")
  @JvmField
  var addressLine1: String? = null

  @SerializedName("line2")
  @JvmField
  var addressLine2: String? = null

  @SerializedName("city")
  @JvmField
  var addressCity: String? = null

  @SerializedName("state")
  @JvmField
  var addressState: String? = null

  // The source field zipCode is stored here and serialized under the postal_code key.
  @SerializedName("postal_code")
  @JvmField
  var addressZip: String? = null

  @SerializedName("country")
  @JvmField
  var addressCountry: BillingCountryData? = null

  companion object
  {
    // Copies every field as it stands, nulls included. No value is trimmed, validated or defaulted
    // on the way.
    fun createFromBillingAddress(billingAddress: BillingAddress): BillingAddressBodyData
    {
      val bodyData = BillingAddressBodyData()
      bodyData.addressLine1 = billingAddress.addressLinePrimary
      bodyData.addressLine2 = billingAddress.addressLineSecondary
      bodyData.addressCity = billingAddress.city
      bodyData.addressState = billingAddress.state
      bodyData.addressZip = billingAddress.zipCode
      bodyData.addressCountry = billingAddress.country
      return bodyData
    }
  }
}
