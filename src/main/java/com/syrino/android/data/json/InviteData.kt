package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.UserRole

/** An invitation to the network that a deep link carried: its token and whom it was sent to. */
class InviteData : JsonData() {
    @SerializedName("token")
    var token: String = ""

    @SerializedName("recipient_email")
    var recipientEmail: String = ""

    @SerializedName("recipient_first_name")
    var recipientFirstName: String = ""

    @SerializedName("recipient_last_name")
    var recipientLastName: String = ""

    @SerializedName("role")
    var role: UserRole? = null

    @SerializedName("skip_network_payment")
    var skipNetworkPayment: Boolean = false

    override fun isEmpty(): Boolean = token.isEmpty()
}
