/*
 * Holds an invite-request decision that Gson maps from JSON. Only "approved" or "rejected" make it
 * non-empty. An approval without a space ID counts as paid-host; one with a space ID counts as
 * private-host.
 */
package com.syrino.android.data.json.user

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class InviteRequestUpdateData : JsonData()
{
    companion object
    {
        private const val STATUS_APPROVED = "approved"
        private const val STATUS_REJECTED = "rejected"
    }

    @SerializedName("space_id")
    var spaceId: Long = -1

    @SerializedName("status")
    var status: String = ""

    @SerializedName("rejection_reason")
    var rejectionReason: String = ""

    /**
     * -1 is the unset value, so a payload without space_id reports false.
     */
    val hasSpaceId: Boolean get() = spaceId != -1L

    override fun isEmpty(): Boolean = when (status)
    {
        STATUS_APPROVED,
        STATUS_REJECTED -> false
        else -> true
    }

    fun isPaidHostApproval() = !hasSpaceId && status == STATUS_APPROVED

    fun isPrivateHostApproval() = hasSpaceId && status == STATUS_APPROVED
}
