package com.syrino.android.features.mfa.data

import com.google.gson.annotations.SerializedName

/**
 * The authenticator key being set up and a code generated from it, which proves the app has it.
 */
data class MFASetupTotpBody(
    @SerializedName("code")
    val code: String,
    @SerializedName("secret")
    val secret: String,
)
