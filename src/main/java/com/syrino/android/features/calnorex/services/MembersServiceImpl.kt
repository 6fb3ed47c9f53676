package com.syrino.android.features.calnorex.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber

class MembersServiceImpl : MembersService {

    override suspend fun getMember(memberId: Long): SimpleResult<MemberData, CommandError> {
        // Adapts the callback API to a suspend call. CompletableDeferred keeps only the first
        // completion, so a second callback would be ignored. If neither callback fires, the caller
        // stays suspended in await.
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
        NetworkPresenter.getSimilarMembers(
            memberId = memberId,
            page = 1,
            perPage = perPage,
            onSuccess = { members -> deferred.complete(SimpleResult.Success(members)) },
            onError = { error -> deferred.complete(SimpleResult.Failure(error)) }
        )
        return deferred.await()
    }
}
