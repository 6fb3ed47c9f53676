/*
 * Turns the callback-based segment request into a suspend call. Whichever callback fires completes
 * a CompletableDeferred with a success or a failure result, and the caller suspends on it until
 * then.
 */
package com.syrino.android.features.customfields.repository

import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred

/**
 * Loads custom field segments (badges, tags, choices) from the server.
 */
open class SegmentRepository
{
    open suspend fun getSegmentById(segmentId: Long): SimpleResult<Segment, CommandError>
    {
        val deferred = CompletableDeferred<SimpleResult<Segment, CommandError>>()
        NetworkPresenter.getSegment(
            FragmentNavigator.getSubscriptionHandler(),
            segmentId,
            { data -> deferred.complete(SimpleResult.Success(SegmentImpl(data))) },
            { error -> deferred.complete(SimpleResult.Failure(error)) }
        )
        // If neither callback ever runs, this waits until the calling coroutine is cancelled.
        return deferred.await()
    }
}
