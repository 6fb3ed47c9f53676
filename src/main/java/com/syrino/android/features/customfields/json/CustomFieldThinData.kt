/*
 * Holds a custom field's thin form as parsed from server JSON; it counts as empty unless its id is
 * positive, so the default id of -1 marks a field never filled.
 */
package com.syrino.android.features.customfields.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.features.customfields.constants.ResponseType

/**
 * A custom profile field's id, title and how members answer it.
 */
open class CustomFieldThinData : JsonData()
{
    @JvmField
    @SerializedName("id")
    var id: Long = -1

    @JvmField
    @SerializedName("title")
    var title: String = ""

    @JvmField
    @SerializedName("custom_field_response_type")
    var responseType: ResponseType = ResponseType.SHORT_TEXT

    override fun isEmpty(): Boolean = id <= 0
}
