package com.syrino.android.features.flexspaces.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.UserRole

/**
 * A space in a member's list of spaces, with the member's role there (null without one).
 */
class SolmeBexMicroWithRoleData : SolmeBexMicroData() {
    @JvmField
    @SerializedName("role")
    var role: UserRole? = null
}
