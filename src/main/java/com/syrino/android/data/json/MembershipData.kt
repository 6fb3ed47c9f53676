package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.UserRole

/**
 * A person's membership in a network or space: the role and the badge text shown with it.
 */
class MembershipData : JsonData()
{
    @JvmField @SerializedName("role")  var role: UserRole? = null
    @JvmField @SerializedName("badge") var badge: String = ""

    override fun isEmpty(): Boolean = role == null && badge.isBlank()

    fun copy(): MembershipData = MembershipData().also {
        it.thickness = thickness
        it.role = role
        it.badge = badge
    }
}
