package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

/** A report (or block) of a member, with the piece of content it was made from, if any. */
data class ReportMemberBody(
    @SerializedName("block_member_type") var blockMemberType: String,
    @SerializedName("context_type") var contextType: String?,
    @SerializedName("context_id") var contextId: Long?)
