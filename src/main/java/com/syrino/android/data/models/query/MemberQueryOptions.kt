package com.syrino.android.data.models.query

import java.io.Serializable

/**
 * Which members a member list asks for; passed between screens as a fragment argument.
 */
class MemberQueryOptions private constructor(val filterId: MemberQueryFilterId?) : Serializable
{
    /** The filter sent with the member request, or null for all members. */
    val filterQueryValue: String?
        get() = filterId?.value

    companion object
    {
        @JvmStatic
        fun create(filterId: MemberQueryFilterId?): MemberQueryOptions = MemberQueryOptions(filterId)
    }
}
