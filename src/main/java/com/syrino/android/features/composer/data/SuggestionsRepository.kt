/*
 * Turns the callback-based hashtag and mention lookups into suspend functions that return plain
 * lists. Each method starts one request and suspends until a consumer fires. The success consumer
 * resumes with the list, and the error consumer resumes with the CommandError as a thrown
 * exception, which SuggestionsPageableModel catches and maps to a load error. Mentions are fetched
 * by page number and page size, while hashtags are fetched in one call using the space, query,
 * full text, entity type and field.
 */
package com.syrino.android.features.composer.data

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.MemberMention
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.hashtags.usecases.GetHashtagsUseCase
import com.syrino.android.presenters.utils.SubscriptionHandler

import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SuggestionsRepository(
    private val subscriptionHandler: SubscriptionHandler,
    private val getHashtagsUseCase: GetHashtagsUseCase,
) {

    /**
     * The use case has to call exactly one of the two consumers, and only once, since resuming the
     * continuation a second time throws IllegalStateException.
     */
    suspend fun getHashtags(
        spaceId: Long,
        query: String,
        fullText: String = "",
        entityType: HashtagEntityType = HashtagEntityType.POST,
        field: HashtagField = HashtagField.DESCRIPTION
    ): List<HashtagData> = suspendCancellableCoroutine { cont ->
        getHashtagsUseCase(
            spaceId,
            query,
            fullText,
            entityType,
            field,
            object : MNConsumer<List<HashtagData>> { override fun acceptThrows(value: List<HashtagData>) = cont.resume(value) },
            object : MNConsumer<CommandError> { override fun acceptThrows(value: CommandError) = cont.resumeWithException(value) }
        )
    }

    /**
     * page and perPage are passed straight to the network call; SuggestionsPageableModel supplies
     * its own counter and a page size of 8.
     */
    suspend fun getMentions(
        query: String,
        page: Int = 1,
        perPage: Int = DEFAULT_MENTIONS_PER_PAGE
    ): List<MemberMention> = suspendCancellableCoroutine { cont ->
        NetworkPresenter.getMembersForMention(
            subscriptionHandler,
            page,
            perPage,
            query,
            object : MNConsumer<List<MemberMention>> { override fun acceptThrows(value: List<MemberMention>) = cont.resume(value) },
            object : MNConsumer<CommandError> { override fun acceptThrows(value: CommandError) = cont.resumeWithException(value) }
        )
    }

    companion object {
        /**
         * This has the same value as MENTIONS_PER_PAGE in SuggestionsPageableModel, so the default
         * page size and the model's full-page check agree.
         */
        const val DEFAULT_MENTIONS_PER_PAGE = 8
    }
}
