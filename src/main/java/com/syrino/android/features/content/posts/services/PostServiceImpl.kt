/*
 * Turns the callback-based NetworkPresenter.getPost request into a suspend call that returns a
 * SimpleResult. A CompletableDeferred is completed by whichever callback fires, either success
 * with the post or failure with the CommandError, and the caller resumes with that value.
 */
package com.syrino.android.features.content.posts.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.PostData
import com.syrino.android.data.result.SimpleResult

import kotlinx.coroutines.CompletableDeferred

class PostServiceImpl
    : PostService
{
    override suspend fun fetchPost(postId: Long): SimpleResult<PostData, CommandError> {
        // CompletableDeferred accepts only its first completion, so once one callback has settled
        // the result, any later call is ignored.
        val deferred = CompletableDeferred<SimpleResult<PostData, CommandError>>()
        NetworkPresenter.getPost(
            MBApplication.mainActivity,
            postId,
            true,
            { post -> deferred.complete(SimpleResult.Success(post)) },
            { error -> deferred.complete(SimpleResult.Failure(error)) }
        )
        // The call suspends until one of the two callbacks runs. If neither ever runs, the caller
        // stays suspended.
        return deferred.await()
    }
}
