package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * An option sent as [value] and shown as [label].
 */
class ValueLabelPairData
{
    @JvmField @SerializedName("value")   var value: String = ""
    @JvmField @SerializedName("label")   var label: String = ""
}
