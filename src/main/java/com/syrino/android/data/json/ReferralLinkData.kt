package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** The current user's invite (referral) link for a space. */
class ReferralLinkData : JsonData() {
    @SerializedName("referral_link")
    var referralLink: String = ""

    override fun isEmpty(): Boolean = referralLink.isEmpty()
}
