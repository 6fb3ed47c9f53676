/*
 * Holds a customer's card, billing address and tax id as Gson-mapped fields, each defaulting to an
 * empty object or string. The record is empty only when all three parts are empty, and the has*
 * flags and getDebugSummary reuse the same per-part emptiness checks.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class CustomerData : JsonData() {
    @SerializedName("card")
    var card: CardData = CardData()

    @SerializedName("billing_address")
    var billingAddress: BillingAddressData = BillingAddressData()

    @SerializedName("tax_id")
    var taxId: String = ""

    override fun isEmpty(): Boolean = billingAddress.isEmpty() && card.isEmpty() && taxId.isBlank()

    val hasCard: Boolean
        get() = card.isNotEmpty()

    val hasBillingAddress: Boolean
        get() = billingAddress.isNotEmpty()

    val hasTaxId: Boolean
        get() = !taxId.isBlank()

    fun getDebugSummary(): String {
        val sb = StringBuilder("Card: { ")
        sb.append(if(hasCard) card.last4 else "None")
        sb.append(" }, Billing Address: { ")
        // Without a billing address nothing goes between the braces, so the text ends with an
        // empty pair.
        if (hasBillingAddress) sb.append("${billingAddress.addressZip}, ${billingAddress.addressCountry}")
        sb.append(" }")
        return sb.toString()
    }
}
