package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The message the server gives while it is in maintenance mode.
 */
class MaintenanceMessageData : JsonData()
{
    @SerializedName("message")
    var message: String = ""

    override fun isEmpty(): Boolean = message.isEmpty()
}
