/*
 * Passes memberId and perPage straight to MembersService.getSimilarMembers and returns its
 * SimpleResult unchanged. It adds no caching, mapping or error handling of its own; the service
 * comes in through the constructor.
 */
package com.syrino.android.features.calnorex.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.calnorex.services.MembersService

class GetSimilarMembersUseCaseImpl(private val membersService: MembersService) : GetSimilarMembersUseCase {
    override suspend fun invoke(
        memberId: Long,
        perPage: Int,
    ): SimpleResult<ListData<MemberData>, CommandError> {
        return membersService.getSimilarMembers(memberId, perPage)
    }
}
