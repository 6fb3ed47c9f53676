package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** The server's rating of a new password; [reject] means it is too weak to use. */
class PasswordStrengthData : JsonData() {
    @SerializedName("reject")
    var reject: Boolean = false

    @SerializedName("strength")
    var strength: String = ""

    /** The rating's level (for example good or strong), which decides whether the password passes. */
    @SerializedName("status")
    var status: String = ""

    override fun isEmpty(): Boolean = strength.isEmpty()
}
