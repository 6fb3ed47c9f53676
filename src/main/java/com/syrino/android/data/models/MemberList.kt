/*
 * Serializable holder for a list of MemberData that starts empty; the second constructor stores
 * the given list reference without copying it.
 */
package com.syrino.android.data.models

import com.syrino.android.data.json.MemberData

import java.io.Serializable
import java.util.ArrayList

class MemberList : Serializable {

    @JvmField
    var members: List<MemberData> = ArrayList()

    constructor()

    constructor(members: List<MemberData>) {
        this.members = members
    }
}
