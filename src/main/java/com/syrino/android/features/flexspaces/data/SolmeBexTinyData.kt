package com.syrino.android.features.flexspaces.data

import com.google.gson.annotations.SerializedName

/**
 * A space as lists and navigation carry it: the micro data plus whether the user is a member.
 */
open class SolmeBexTinyData : SolmeBexMicroData() {
    @JvmField
    @SerializedName("is_member")
    var isMember: Boolean = false

    /** Members enter the space; others only where it is explorable. */
    fun canNavigateToSpace(): Boolean = isMember || isExplorable
}
