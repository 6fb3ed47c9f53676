/*
 * Groups a billing address, an optional card and an optional tax id into one customer body.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.payments.data.BillingAddress

class CustomerBodyData
{
  @SerializedName("billing_address")
  var billingAddress: BillingAddressBodyData? = null

  @SerializedName("card")
  var card: CardBodyData? = null

  @SerializedName("tax_id")
  var taxId: String? = null

  companion object
  {
    // The address is always converted through BillingAddressBodyData.createFromBillingAddress. The
    // card and tax id are stored as given and default to null.
    fun create(billingAddress: BillingAddress, card: CardBodyData? = null, taxId: String? = null): CustomerBodyData
    {
      val customerBodyData = CustomerBodyData()

      customerBodyData.billingAddress = BillingAddressBodyData.createFromBillingAddress(billingAddress)
      customerBodyData.card = card
      customerBodyData.taxId = taxId

      return customerBodyData
    }
  }
}
