/*
 * Wraps one FeedData record as an observable, serializable card that subclasses specialise by
 * overriding onFeedDataUpdated and the context getters. The companion factories choose the card
 * type from the kind of data, falling back to a plain card. After a non-empty card is built they
 * call onFeedDataUpdated once, and each later non-empty assignment to feedData calls it again.
 */
package com.syrino.android.features.feed.models

import androidx.databinding.BaseObservable
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.feed.cards.prompt.PromptSetCard
import com.syrino.android.features.feed.cards.space.SpaceCard
import com.syrino.android.features.theme.data.ThemeData
import timber.log.Timber
import java.io.Serializable

open class FeedCard(feedData: FeedData) : BaseObservable(), Serializable
{
    // The initializer writes the backing field directly, so the constructor never runs this
    // setter. Assigning empty data stores it but skips the hook, so a subclass keeps whatever it
    // derived from the previous data.
    var feedData: FeedData = feedData
        set(value)
        {
            field = value
            if (value.isNotEmpty())
            {
                onFeedDataUpdated()
            }
        }

    val id: String         get() = feedData.id
    val position: Long get() = feedData.position
    val isEmpty: Boolean   get() = feedData.isEmpty()
    val isNotEmpty: Boolean get() = feedData.isNotEmpty()

    // Computed on every read from the current non-dialog fragment, so the space and theme follow
    // navigation instead of being fixed when the card is built.
    open val contextSpace: OwnableSpace get() = SpaceContext.getPrimarySpace(FragmentNavigator.getCurrentFragmentNonDialog())
    open val contextTheme: ThemeData get() = contextSpace.theme

    open fun onFeedDataUpdated()
    {
    }

    /** Dismissing the placeholder of a card the feed cannot show removes the card from every feed. */
    fun onUnimplementedCardDismissed()
    {
        Feed.removeCard(this, reason = CardRemovalReason.UnimplementedCardDismissed)
    }

    companion object
    {
        fun empty(feedData: FeedData = FeedData()): FeedCard = FeedCard(feedData)

        fun createFromFeedData(feedData: FeedData): FeedCard
        {
            // isPost is tested before isPrompt, so data matching both becomes a post card.
            val card = when
            {
                feedData.isPost() -> PostCard.create(feedData)
                feedData.isPrompt() -> PromptSetCard.create(feedData)
                else -> empty(feedData)
            }

            // Needed because the constructor does not run the hook. An empty fallback card skips
            // it.
            if (card.isNotEmpty)
            {
                card.onFeedDataUpdated()
            }

            return card
        }

        fun createFromPostData(postData: PostData): FeedCard = createFromFeedData(FeedData.fromPostData(postData))

        fun createFromSearchResultData(searchResultData: SearchResultData): FeedCard
        {
            return when
            {
                searchResultData.isPost -> createFromPostData(searchResultData.post)
                // Repeats the hook call that createFromFeedData makes, because this branch builds
                // the card itself.
                searchResultData.isSolmeBex -> SpaceCard.create(FeedData.fromSearchResult(searchResultData)).also { if (it.isNotEmpty) it.onFeedDataUpdated() }
                else ->
                {
                    // Unsupported kinds are logged and still yield a plain card that carries the
                    // search result's data.
                    Timber.w("Unsupported Search Result Data: $searchResultData")
                    empty(FeedData.fromSearchResult(searchResultData))
                }
            }
        }
    }
}
