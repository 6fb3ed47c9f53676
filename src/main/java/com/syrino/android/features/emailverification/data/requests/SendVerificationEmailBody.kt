/*
 * Request body for sending a verification email; Gson writes the names under the snake_case keys
 * first_name and last_name.
 */
package com.syrino.android.features.emailverification.data.requests

import com.google.gson.annotations.SerializedName

data class SendVerificationEmailBody(
    @SerializedName("email") val email: String = "",
    @SerializedName("first_name") val firstName: String = "",
    @SerializedName("last_name")  val lastName: String = ""
)
