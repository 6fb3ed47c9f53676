/*
 * Pages composer suggestions, either member mentions or hashtags, into the inherited item list.
 * updateQuery stores the search text and full text under a mutex and resets paging when either one
 * changes. The next-page strategy runs fetchNext, which takes a snapshot of the query and page
 * under the same lock, asks the repository, maps the results into Suggestion entries and appends
 * them. Mentions load eight per page, and the page counter advances only after a full page;
 * hashtags come back as a single page. Failures become PageLoadResult.Error, while cancellation is
 * rethrown.
 */
package com.syrino.android.features.composer.data

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.features.composer.components.suggestions.Suggestion
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import timber.log.Timber

import kotlin.coroutines.cancellation.CancellationException

class SuggestionsPageableModel(
    private val repository: SuggestionsRepository,
    private val type: SuggestionType,
    private val spaceId: Long = 0L,
    private val entityType: HashtagEntityType = HashtagEntityType.POST,
    private val field: HashtagField = HashtagField.DESCRIPTION
) : ListIndexablePageableModel<Suggestion>() {

    /**
     * No previous-page strategy is set, so this model pages forward only.
     */
    override val previousPageLoadStrategy: PageLoadStrategy? = null

    private var searchQuery = ""
    private var fullText = ""
    private var page = 1
    /**
     * Guards searchQuery, fullText and page; it is held only while reading or writing them, never
     * during the network call.
     */
    private val queryLock = Mutex()

    override val nextPageLoadStrategy: PageLoadStrategy = PageLoadStrategy { fetchNext() }

    /**
     * updateQuery calls this while holding queryLock, so it must not lock queryLock itself,
     * because a Mutex is not reentrant and would deadlock.
     */
    override fun clear() {
        super.clear()
        page = 1
        nextPageLoadStrategy.clear()
    }

    private suspend fun fetchNext(): PageLoadResult {
        // Snapshot the query state so a concurrent update does not mix values
        val (query, text, currentPage) = queryLock.withLock {
            Triple(searchQuery, fullText, page)
        }

        return try {
            val suggestions: List<Suggestion> = when (type) {
                SuggestionType.MENTIONS -> repository.getMentions(query, currentPage, MENTIONS_PER_PAGE)
                    .map { mention ->
                        if (mention.firstName.isBlank() || mention.lastName.isBlank()) {
                            Timber.w(
                                "Empty name fields in mention: userId=" + mention.memberId +
                                    ", fullName=" + mention.fullName +
                                    ", firstName='" + mention.firstName +
                                    "', lastName='" + mention.lastName + "'"
                            )
                        }
                        Suggestion.Mention(
                            mention.fullName,
                            mention.firstName,
                            mention.lastName,
                            mention.avatarUrl,
                            mention.memberId
                        )
                    }
                // Hashtags ignore page and send the full text along with the query, scoped by
                // spaceId, entityType and field.
                SuggestionType.HASHTAGS -> repository.getHashtags(spaceId, query, text, entityType, field)
                    .map { data ->
                        Suggestion.Hashtag(
                            data.text,
                            data.interactionId,
                            data.isHighlighted,
                            data.isSuggested,
                            data.isTrending
                        )
                    }
            }

            // Results are appended, so successive pages accumulate until clear empties the list.
            items.addAll(suggestions)

            when (type) {
                SuggestionType.MENTIONS -> {
                    // A full page means more mentions may follow
                    val hasMore = suggestions.size >= MENTIONS_PER_PAGE
                    queryLock.withLock {
                        if (hasMore) {
                            page++
                        }
                    }
                    PageLoadResult.Success(suggestions.size, hasMore)
                }
                // Hashtags never report more, so one fetch completes the list for a query.
                SuggestionType.HASHTAGS -> PageLoadResult.Success(suggestions.size, false)
            }
        } catch (e: CancellationException) {
            Timber.d("SuggestionsPageableModel: Fetch cancelled")
            throw e
        } catch (e: CommandError) {
            Timber.e(e, "SuggestionsPageableModel: CommandError fetching suggestions")
            PageLoadResult.Error(e)
        } catch (e: Throwable) {
            Timber.e(e, "SuggestionsPageableModel: Unexpected error fetching suggestions")
            val error = CommandError.genericClientError(e.message ?: "Failed to load suggestions")
            PageLoadResult.Error(error)
        }
    }

    suspend fun updateQuery(query: String, text: String = "") {
        queryLock.withLock {
            if (searchQuery != query || fullText != text) {
                searchQuery = query
                fullText = text
                clear()
            }
        }
    }

    companion object {
        private const val MENTIONS_PER_PAGE = 8
    }
}
