/*
 * Exposes highlighted hashtag paging as a suspend use case that delegates straight to
 * HashtagsService and returns its SimpleResult without mapping it.
 */
package com.syrino.android.features.hashtags.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.query.Paginator
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.hashtags.service.HashtagsService
import com.syrino.android.features.search.data.HighlightedHashtagData

class GetHighlightedHashtagsUseCaseImpl(private val hashtagsService: HashtagsService) : GetHighlightedHashtagsUseCase {
    override suspend operator fun invoke(
        spaceId: Long,
        paginator: Paginator
    ): SimpleResult<List<HighlightedHashtagData>, CommandError> {
        // Suspends until the service delivers a success or failure.
        return hashtagsService.getHighlightedHashtags(spaceId, paginator)
    }
}
