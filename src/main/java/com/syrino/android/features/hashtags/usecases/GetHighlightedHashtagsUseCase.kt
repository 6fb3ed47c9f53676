/*
 * Fetches one paginator-chosen page of a space's highlighted hashtags. It is invoked like a
 * suspend function and returns a SimpleResult holding either the list or a CommandError.
 */
package com.syrino.android.features.hashtags.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.query.Paginator
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl
import com.syrino.android.features.search.data.HighlightedHashtagData

interface GetHighlightedHashtagsUseCase {
    suspend operator fun invoke(
        spaceId: Long,
        paginator: Paginator
    ): SimpleResult<List<HighlightedHashtagData>, CommandError>

    /**
     * Each call to instance builds a new use case and a new service. No instance is shared between
     * callers.
     */
    companion object {
        /** The use case over the network-backed hashtags service. */
        fun instance(): GetHighlightedHashtagsUseCase = GetHighlightedHashtagsUseCaseImpl(HashtagsServiceImpl())
    }
}
