/*
 * Feed query for a space, optionally narrowed to a secondary space. The factories choose a
 * paginator and seed a SpaceFeedFilter with the space's default sort id. spaceId and
 * secondarySpaceId, both -1 until set, form feedKey. Later sort changes go through updateSort,
 * which also swaps the paginator.
 */
package com.syrino.android.features.feed.query

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.models.User
import com.syrino.android.data.query.PagePaginator
import com.syrino.android.data.query.Paginator
import com.syrino.android.data.query.PositionPaginator
import com.syrino.android.features.feed.cards.prompt.PromptSetCard
import com.syrino.android.features.feed.constants.FeedPaginationStrategy
import com.syrino.android.features.feed.data.FeedQueryEntryData
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PostCard
import timber.log.Timber

class SpaceFeedQuery private constructor(
    val filter: SpaceFeedFilter,
    paginator: Paginator
) : FeedQuery(paginator) {
    companion object {
        fun create(
            space: OwnableSpace,
            secondarySpaceId: Long? = null
        ): SpaceFeedQuery {
            val defaultFeedSort = space.feedFeature.feedSorts.find {
                it.id == space.feedFeature.defaultFeedSortId
            }
            if (defaultFeedSort == null) {
                Timber.e("Default feed sort not found for space: ${space.id}, using default paginator")
            } else if (defaultFeedSort.pagination == null) {
                Timber.e("Pagination strategy null for '${defaultFeedSort.id}' in space ${space.id}, using default paginator")
            }

            // Only an explicit POSITION strategy gets a PositionPaginator; a missing sort or a
            // null strategy, both logged above, falls back to page paging.
            val paginator = when (defaultFeedSort?.pagination) {
                FeedPaginationStrategy.POSITION -> PositionPaginator.createDefault()
                else -> PagePaginator.createDefault()
            }

            return SpaceFeedQuery(
                filter = SpaceFeedFilter(space.feedFeature.defaultFeedSortId),
                paginator = paginator,
            ).apply {
                spaceId = space.id
                // A null secondary space is stored as -1, which hasSecondarySpace reads as none.
                this.secondarySpaceId = secondarySpaceId ?: -1L
            }
        }

        /**
         * Uses a PagePaginator built with 10 for a Network or AppConfig.getLastSeenFeedIdsCap()
         * otherwise, with page set to 1, and never sets a secondary space.
         */
        fun createForTopFeedIds(space: OwnableSpace): SpaceFeedQuery {
            return SpaceFeedQuery(
                filter = SpaceFeedFilter(space.feedFeature.defaultFeedSortId),
                paginator = PagePaginator(if (space is Network) 10 else AppConfig.getLastSeenFeedIdsCap()).apply { page = 1 },
            ).apply {
                spaceId = space.id
            }
        }

        fun generateFeedKey(
            spaceId: Long = Network.current().id,
            secondarySpaceId: Long = -1L,
        ): String {
            // User 5, space 7 and no secondary space give "space-feed:5:7:-1"; with both defaults
            // the result equals FeedQuery.DEFAULT_GLOBAL_KEY.
            return "space-feed:" + User.current().id + ":" +
                    spaceId +
                    ":" +
                    secondarySpaceId
        }
    }

    var spaceId = -1L
        private set
    var secondarySpaceId = -1L
        private set
    val includeIntroductionPosts = true

    /**
     * Any id from 0 up counts as a secondary space; only negative values mean none.
     */
    val hasSecondarySpace: Boolean get() = secondarySpaceId > -1

    override val feedKey: String
        get() = generateFeedKey(spaceId, secondarySpaceId)

    val filterQuerySort get() = this.filter.sortQueryValue
    val filterQueryValues get() = this.filter.filterQueryValue
    /**
     * The secondary space id is passed on as the only tag id, or null when there is none.
     */
    val filterTagIds get() = if (hasSecondarySpace) longArrayOf(this.secondarySpaceId) else null

    fun updateSort(entry: FeedQueryEntryData) {
        this.filter.sort = entry

        // A fresh paginator is made even when the strategy is unchanged, so paging restarts for
        // the new sort.
        paginator = if (entry.pagination == FeedPaginationStrategy.POSITION) {
            PositionPaginator.createDefault()
        } else {
            PagePaginator.createDefault()
        }
    }

    /**
     * Returns false and leaves the filter untouched when it is already default; otherwise it
     * clears the filters and the custom sort and returns true.
     */
    fun clearFiltersAndSorting(): Boolean {
        return if (filter.isDefault()) false
        else {
            filter.clearFilters()
            filter.clearCustomSort()
            true
        }
    }

    /**
     * Posts are contextual only without a secondary space, and then either on the current
     * network's feed or when the post is owned by this space. Prompt sets are contextual only on
     * the network feed.
     */
    override fun isCardContextual(card: FeedCard): Boolean {
        return if (card is PostCard) {
            (spaceId == Network.current().id && !hasSecondarySpace) || (spaceId == card.owningSpaceId && !hasSecondarySpace)
        } else if (card is PromptSetCard) {
            spaceId == Network.current().id && !hasSecondarySpace
        } else {
            false
        }
    }
}
