/*
 * Card fields for a payment request, all nullable. The factory fills only the payment method id
 * and the expiry and never sets cvc.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

class CardBodyData
{
  @SerializedName("payment_method_id")
  @JvmField
  var paymentMethodId: String? = null

  @SerializedName("exp_month")
  @JvmField
  var expMonth: Int? = null

  @SerializedName("exp_year")
  @JvmField
  var expYear: Int? = null

  @SerializedName("cvc")
  @JvmField
  var cvc: Int? = null

  companion object
  {
    // Expiry month and year default to null, so this can build a body that has only the payment
    // method id set.
    fun createForCardEdit(paymentMethodId: String, expMonth: Int? = null, expYear: Int? = null): CardBodyData
    {
      val cardBodyData = CardBodyData()

      cardBodyData.paymentMethodId = paymentMethodId
      cardBodyData.expMonth = expMonth
      cardBodyData.expYear = expYear

      return cardBodyData
    }
  }
}
