/*
 * Bridges the callback-based segment request into a suspending call. The request completes a
 * deferred from either its success or its error callback, and the caller suspends until one of
 * them fires. A successful page keeps its totals, but each raw segment is wrapped as a Segment.
 */
package com.syrino.android.data.repositories

import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.customfields.repository.SegmentRepository
import kotlinx.coroutines.CompletableDeferred

/**
 * The app's segment repository: segments by id, and a member's segments of one custom field
 * (e.g. their badges), page by page.
 */
object Segments : SegmentRepository()
{
    suspend fun getCustomFieldSegments(
        userId: Long,
        customFieldId: Long,
        page: Int,
        perPage: Int
    ): SimpleResult<ListData<Segment>, CommandError>
    {
        // Whichever callback fires first decides the result; a later complete call on the same
        // deferred is ignored.
        val deferred = CompletableDeferred<SimpleResult<ListData<Segment>, CommandError>>()
        NetworkPresenter.getCustomFieldSegments(
            FragmentNavigator.getSubscriptionHandler(),
            userId,
            customFieldId,
            page,
            perPage,
            { data ->
                // Same page, with each segment's data wrapped as a Segment.
                val segments = ListData<Segment>().also {
                    // Each entry is wrapped in a SegmentImpl so callers see only the Segment
                    // interface, and the order of the page is kept.
                    it.items = data.items.map { segment -> SegmentImpl(segment) }
                    // The totals are copied unchanged, so a caller can still tell how many items
                    // lie before and after this page.
                    it.totalCount = data.totalCount
                    it.totalCountBefore = data.totalCountBefore
                    it.totalCountAfter = data.totalCountAfter
                }
                deferred.complete(SimpleResult.Success(segments))
            },
            { error -> deferred.complete(SimpleResult.Failure(error)) }
        )
        // Suspends until a callback completes the deferred; the result is a Success or a Failure,
        // never an exception from the request.
        return deferred.await()
    }
}
