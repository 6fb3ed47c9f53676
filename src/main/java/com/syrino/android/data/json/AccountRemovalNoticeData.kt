package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The network's notice shown before a member removes their account.
 */
class AccountRemovalNoticeData : JsonData()
{
    @JvmField @SerializedName("body")   var body: String = ""

    override fun isEmpty(): Boolean = body.isBlank()
}
