/*
 * Authorization reply holding a status code plus the data left as raw JSON for the caller to
 * parse.
 */
package com.syrino.android.app.realtime.data

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.HttpStatus
import com.syrino.android.data.json.JsonData

data class PusherAuthorizationResultData(
    @SerializedName("status")
    val status: Int,
    @SerializedName("data")
    val data: JsonElement
) : JsonData() {
    /**
     * Whatever data holds, any status other than HttpStatus.OK makes the result read as empty.
     */
    override fun isEmpty(): Boolean {
        return status != HttpStatus.OK
    }
}
