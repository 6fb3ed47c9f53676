package com.syrino.android.features.mfa.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * The authenticator (TOTP) key that the server hands out when the user must set up two-factor
 * authentication: the otpauth URI for a QR code and the raw secret.
 */
class MFATotpSetup : JsonData()
{
    @SerializedName("uri")
    var uri: String = ""

    @SerializedName("secret")
    var secret: String = ""

    /**
     * No secret means no setup is required.
     */
    override fun isEmpty(): Boolean = secret.isEmpty()
}
