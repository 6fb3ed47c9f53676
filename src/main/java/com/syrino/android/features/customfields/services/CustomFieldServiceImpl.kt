/*
 * Turns callback-based network requests into suspend functions. Each method creates a
 * CompletableDeferred and passes the main activity and its arguments to the matching
 * NetworkPresenter call, along with a success consumer and a failure consumer, then suspends on
 * await. Success data is wrapped in SimpleResult.Success and errors in SimpleResult.Failure, so
 * callers get one result value instead of two callbacks. Whichever consumer fires first decides
 * the result, because later complete calls on a completed deferred are ignored.
 */
package com.syrino.android.features.customfields.services

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.customfields.constants.CustomFieldVisiblityType
import com.syrino.android.features.customfields.json.CustomFieldData
import kotlinx.coroutines.CompletableDeferred

class CustomFieldServiceImpl : CustomFieldService
{
    override suspend fun getCustomFieldSegments(
        userId: Long,
        customFieldId: Long,
        page: Int,
        perPage: Int
    ): SimpleResult<ListData<SegmentData>, CommandError>
    {
        // The deferred is the hand-off point between the network callbacks and the suspended
        // caller, and it holds exactly one outcome.
        val deferred = CompletableDeferred<SimpleResult<ListData<SegmentData>, CommandError>>()
        // MBApplication.mainActivity is read when the call is made, so the request uses whatever
        // activity is stored there at that moment.
        NetworkPresenter.getCustomFieldSegments(
            MBApplication.mainActivity,
            userId,
            customFieldId,
            page,
            perPage,
            MNConsumer { data -> deferred.complete(SimpleResult.Success(data)) },
            MNConsumer { error -> deferred.complete(SimpleResult.Failure(error)) }
        )
        // Suspends until one of the two consumers completes the deferred; if neither ever fires,
        // the caller stays suspended until its coroutine is cancelled.
        return deferred.await()
    }

    override suspend fun getCustomFields(
        userId: Long,
        includeBadges: Boolean,
        customFieldVisibility: CustomFieldVisiblityType,
        includeOnlyWithResponses: Boolean,
        page: Int,
        perPage: Int,
        perGroup: Int,
        fetchAllSegments: Boolean
    ): SimpleResult<ListData<CustomFieldData>, CommandError>
    {
        val deferred = CompletableDeferred<SimpleResult<ListData<CustomFieldData>, CommandError>>()
        // All eight query parameters are forwarded unchanged and no defaults are applied here.
        NetworkPresenter.getCustomFields(
            MBApplication.mainActivity,
            userId,
            includeBadges,
            customFieldVisibility,
            includeOnlyWithResponses,
            page,
            perPage,
            perGroup,
            fetchAllSegments,
            MNConsumer { data -> deferred.complete(SimpleResult.Success(data)) },
            MNConsumer { error -> deferred.complete(SimpleResult.Failure(error)) }
        )
        return deferred.await()
    }

    override suspend fun searchCustomFieldSegments(
        customFieldId: Long,
        term: String,
        page: Int,
        perPage: Int,
    ): SimpleResult<ListData<SegmentData>, CommandError>
    {
        val deferred = CompletableDeferred<SimpleResult<ListData<SegmentData>, CommandError>>()
        // Unlike the other two requests, no user id is sent, so the search is scoped only by the
        // custom field id and the term.
        NetworkPresenter.searchCustomFieldSegments(
            MBApplication.mainActivity,
            customFieldId,
            term,
            page,
            perPage,
            MNConsumer { data -> deferred.complete(SimpleResult.Success(data)) },
            MNConsumer { error -> deferred.complete(SimpleResult.Failure(error)) }
        )
        return deferred.await()
    }
}
