/*
 * Request body carrying the verification code, serialized by Gson under the key code.
 */
package com.syrino.android.features.emailverification.data.requests

import com.google.gson.annotations.SerializedName

data class ValidateVerificationCodeBody(
    @SerializedName("code") val code: String = ""
)
