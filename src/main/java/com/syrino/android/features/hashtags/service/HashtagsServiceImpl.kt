/*
 * Routes hashtag lookups to NetworkPresenter, passing the main activity from MBApplication as
 * context. The callback methods pass the caller's consumers through: on success they hand on only
 * the response's items list, and errors go through unchanged. getHighlightedHashtags instead makes
 * the callback-based request into a suspend call. It completes a CompletableDeferred from either
 * callback and awaits it, so callers get a SimpleResult rather than callbacks.
 */
package com.syrino.android.features.hashtags.service

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.query.Paginator
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.search.data.HighlightedHashtagData
import kotlinx.coroutines.CompletableDeferred

class HashtagsServiceImpl : HashtagsService {
    override fun getHashtags(
        spaceId: Long,
        searchTerm: String,
        targetEntityType: HashtagEntityType,
        targetField: HashtagField,
        onSuccess: MNConsumer<List<HashtagData>>,
        onError: MNConsumer<CommandError>
    ) {
        // NetworkPresenter takes searchTerm before spaceId, the reverse of this method's parameter
        // order.
        NetworkPresenter.getHashtags(
            MBApplication.getMainActivity(),
            searchTerm,
            spaceId,
            targetEntityType,
            targetField,
            { onSuccess.accept(it.items) },
            onError
        )
    }

    override suspend fun getHighlightedHashtags(
        spaceId: Long,
        paginator: Paginator
    ): SimpleResult<List<HighlightedHashtagData>, CommandError> {
        // Whichever callback fires first completes this; a second completion is ignored. If
        // neither callback runs, the await below never resumes.
        val deferred = CompletableDeferred<SimpleResult<List<HighlightedHashtagData>, CommandError>>()
        // Paging state reaches the request only through the query map built from the paginator.
        NetworkPresenter.getHighlightedHashtags(
            MBApplication.getMainActivity(),
            spaceId,
            paginator.buildQueryMap(),
            { deferred.complete(SimpleResult.Success(it.items)) },
            { deferred.complete(SimpleResult.Failure(it)) }
        )
        return deferred.await()
    }

    override fun requestHashtags(
        spaceId: Long,
        searchTerm: String,
        text: String,
        targetEntityType: HashtagEntityType,
        targetField: HashtagField,
        onSuccess: MNConsumer<List<HashtagData>>,
        onError: MNConsumer<CommandError>
    ) {
        // Same as getHashtags, but the full text is also sent, placed between searchTerm and
        // spaceId.
        NetworkPresenter.requestHashtags(
            MBApplication.getMainActivity(),
            searchTerm,
            text,
            spaceId,
            targetEntityType,
            targetField,
            { onSuccess.accept(it.items) },
            onError
        )
    }
}
