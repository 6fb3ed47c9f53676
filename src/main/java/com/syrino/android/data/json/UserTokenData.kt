package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.mfa.data.MFATotpSetup

/**
 * A user token the server issued on sign-in; [mfaRequired] and [mfaTotpSetup] say whether the user
 * still has to pass (or set up) two-factor authentication before the token is usable.
 */
class UserTokenData : JsonData() {
    @SerializedName("token")
    var tokenString: String = ""

    @SerializedName("mfa_required")
    var mfaRequired: Boolean = false

    @SerializedName("mfa_totp_setup")
    var mfaTotpSetup: MFATotpSetup = MFATotpSetup()

    override fun isEmpty(): Boolean = tokenString.isEmpty()
}
