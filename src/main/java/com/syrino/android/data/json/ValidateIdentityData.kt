package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** The result of checking an email address: the email to sign in with. */
class ValidateIdentityData : JsonData() {
    @SerializedName("sign_in_email")
    var signInEmail: String = ""

    override fun isEmpty(): Boolean = signInEmail.isEmpty()
}
