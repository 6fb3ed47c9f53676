package com.syrino.android.features.mfa.data

import com.google.gson.annotations.SerializedName

/**
 * Request body that turns on two-factor authentication with an authenticator app.
 */
data class MFASetupBody(
    @SerializedName("totp")
    val totp: MFASetupTotpBody,
)
