package com.syrino.android.features.mfa.data

import java.io.Serializable

/**
 * What the two-factor setup screens need: the token of the user signing in and the authenticator
 * key (its URI and secret) to set up.
 */
data class MFASetupPayload(
    val userToken: String,
    val uri: String,
    val secret: String,
) : Serializable
