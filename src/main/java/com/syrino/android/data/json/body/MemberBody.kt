package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

/** Names a member by id (sent as text). */
data class MemberBody(
    @SerializedName("member_id") var memberId: String)
