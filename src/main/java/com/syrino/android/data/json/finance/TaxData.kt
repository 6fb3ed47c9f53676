/*
 * Holds tax line items deserialized by Gson and whether the tax id was valid; it is empty when the
 * list has no items, and EMPTY is one shared instance.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class TaxData : JsonData()
{
    companion object
    {
        val EMPTY: TaxData = TaxData()
    }

    @JvmField
    @SerializedName("is_tax_id_valid")
    var isTaxIdValid: Boolean = false

    @JvmField
    @SerializedName("taxes")
    var taxes: MutableList<TaxItemData> = ArrayList()

    override fun isEmpty(): Boolean = taxes.isEmpty()
}
