/*
 * Maps an invoice's id, link and invoice time from JSON; it counts as empty only when its id is
 * the empty string.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class InvoiceData : JsonData() {
    @SerializedName("id")
    var id: String = ""

    @SerializedName("link")
    var link: String = ""

    @SerializedName("invoiced_at")
    var invoicedAt: String = ""

    override fun isEmpty(): Boolean = id.isEmpty()
}
