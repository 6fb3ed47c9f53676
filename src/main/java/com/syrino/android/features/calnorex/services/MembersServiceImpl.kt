/*
 * Turns NetworkPresenter's callback-based member and badge requests into suspend functions. Each
 * method creates its own CompletableDeferred and passes success and error lambdas that complete it
 * with SimpleResult.Success or SimpleResult.Failure. It then awaits the deferred, so the caller
 * stays suspended until one of the callbacks fires.
 */
package com.syrino.android.features.calnorex.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.features.customfields.constants.CustomFieldVisiblityType
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber

class MembersServiceImpl : MembersService {

    override suspend fun getMember(memberId: Long): SimpleResult<MemberData, CommandError> {
        // If neither callback ever runs, await() stays suspended until the coroutine is cancelled.
        // CompletableDeferred ignores a second completion after the first.
        val deferred = CompletableDeferred<SimpleResult<MemberData, CommandError>>()
        NetworkPresenter.getMember(
            MBApplication.mainActivity,
            memberId,
            { member -> deferred.complete(SimpleResult.Success(member)) },
            { error -> deferred.complete(SimpleResult.Failure(error)) }
        )
        return deferred.await()
    }

    override suspend fun getSimilarMembers(
        memberId: Long,
        perPage: Int,
    ): SimpleResult<ListData<MemberData>, CommandError> {
        Timber.d("Fetching Similar Members for user $memberId...")
        val deferred = CompletableDeferred<SimpleResult<ListData<MemberData>, CommandError>>()
        // Always asks for page 1, so perPage alone bounds how many similar members come back.
        NetworkPresenter.getSimilarMembers(
            userId = memberId,
            page = 1,
            perPage = perPage,
            onSuccess = { members -> deferred.complete(SimpleResult.Success(members)) },
            onError = { error -> deferred.complete(SimpleResult.Failure(error)) }
        )
        return deferred.await()
    }

    /**
     * Fetches the user's badge fields with all their segments and returns the segments of the
     * field with this id (none when the user has no answer there).
     */
    override suspend fun getAllUserMemberBadges(
        userId: Long,
        customFieldId: Long,
        page: Int,
    ): SimpleResult<ListData<SegmentData>, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<ListData<SegmentData>, CommandError>>()
        NetworkPresenter.getCustomFields(
            MBApplication.mainActivity,
            userId,
            true,
            CustomFieldVisiblityType.BOTH,
            true,
            page,
            100,
            0,
            true,
            { fields ->
                val badges = ListData<SegmentData>()
                // Picks the first field whose id matches. If no field matches, or its segments are
                // null, orEmpty() yields an empty list. Example: fields with ids 3 and 7, where
                // customFieldId 7 holds four segments, gives four items; customFieldId 9 gives
                // none.
                badges.items = fields.items.firstOrNull { it.id == customFieldId }?.segments.orEmpty()
                // totalCount is the size of that one field's segment list, not a server-side
                // total; in the example it is 4 or 0.
                badges.totalCount = badges.items.size
                deferred.complete(SimpleResult.Success(badges))
            },
            { error -> deferred.complete(SimpleResult.Failure(error)) }
        )
        return deferred.await()
    }
}
