/*
 * Picks one of the two HashtagsService lookups from the current network's HASHTAG_SUGGESTIONS flag
 * and forwards the caller's callbacks untouched.
 */
package com.syrino.android.features.hashtags.usecases

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.hashtags.service.HashtagsService

class GetHashtagsUseCaseImpl(private val hashtagsService: HashtagsService) : GetHashtagsUseCase {
    override operator fun invoke(
        spaceId: Long,
        searchTerm: String,
        text: String,
        targetEntityType: HashtagEntityType,
        targetField: HashtagField,
        onSuccess: MNConsumer<List<HashtagData>>,
        onError: MNConsumer<CommandError>
    ) {
        // The flag is read on every call, so a change to it takes effect on the next invocation
        // without rebuilding this use case.
        when (Network.current().isFeatureFlagEnabled(FeatureFlag.HASHTAG_SUGGESTIONS)) {
            // With suggestions enabled, the full text being edited is sent along with the search
            // term.
            true -> hashtagsService.requestHashtags(
                spaceId,
                searchTerm,
                text,
                targetEntityType,
                targetField,
                onSuccess,
                onError
            )
            // With suggestions disabled, text is dropped and only searchTerm is sent.
            false -> hashtagsService.getHashtags(
                spaceId,
                searchTerm,
                targetEntityType,
                targetField,
                onSuccess,
                onError
            )
        }
    }
}
