/*
 * Carries only the email address for an identity check.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

data class ValidateIdentityBody(
    @SerializedName("email") var email: String)
