/*
 * Parses an error response, which counts as empty only when the message is blank and the space id
 * is -1 or lower.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

class ErrorData : JsonData()
{
    @SerializedName("error")    var error = ""
    @SerializedName("space_id") var spaceId: Long = -1L

    override fun isEmpty(): Boolean
    {
        return error.isBlank() && spaceId <= -1L
    }
}
