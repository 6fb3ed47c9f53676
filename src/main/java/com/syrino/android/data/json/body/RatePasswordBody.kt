/*
 * Request body with the email and password to be rated.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

data class RatePasswordBody(
    @SerializedName("email") var email: String,
    @SerializedName("password") var password: String)
