package com.syrino.android.features.migration.json.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * The server's answer to sending the email that verifies imported subscriptions: the address the
 * email went to.
 */
class EmailValidationData : JsonData()
{
    @SerializedName("sent_to")
    var sentTo: String = ""

    override fun isEmpty(): Boolean = sentTo.isEmpty()
}
