package com.syrino.android.features.calnorex.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.result.SimpleResult

/**
 * Fetches up to [perPage] members similar to the member with [memberId].
 */
interface GetSimilarMembersUseCase {
    suspend operator fun invoke(
        memberId: Long,
        perPage: Int,
    ): SimpleResult<ListData<MemberData>, CommandError>
}
