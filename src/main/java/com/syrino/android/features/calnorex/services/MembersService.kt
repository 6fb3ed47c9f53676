package com.syrino.android.features.calnorex.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.result.SimpleResult

/**
 * Member look-ups: one member, members similar to one, and a member's badges in a badge field.
 */
interface MembersService {
    suspend fun getMember(memberId: Long): SimpleResult<MemberData, CommandError>

    suspend fun getSimilarMembers(memberId: Long, perPage: Int): SimpleResult<ListData<MemberData>, CommandError>

    suspend fun getAllUserMemberBadges(userId: Long, customFieldId: Long, page: Int): SimpleResult<ListData<SegmentData>, CommandError>
}
