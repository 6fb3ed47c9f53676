/*
 * Holds the state of the move-post screen: the title, search bar and recycler models, the post
 * being moved, and a paged list of candidate spaces. SearchResults fetches tags for the post's
 * owning space and type, filtered by the current search term, 20 per page and only forward. Each
 * new search term clears the list, which resets paging to page 1 and marks the recycler dirty.
 * Picking a space opens a SmallDialog showing MoveThisPostToSpaceDialog, with the post, the space
 * and the completion callback.
 */
package com.syrino.android.features.content.posts.moving.fragments

import androidx.lifecycle.ViewModel
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.component.searchbar.style.DefaultSearchBarStyle
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.generic.LegacyListIndexablePageableModel
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.dialogs.compose.SmallDialog
import timber.log.Timber

class MovePostFragmentModel : ViewModel()
{
    inner class SearchResults : LegacyListIndexablePageableModel<Tag>()
    {
        /**
         * This starts true so the first fetch runs, and an empty page turns it false.
         */
        override var hasNext = true
        override var hasPrevious = false
        /**
         * The next page number to request, which advances after every successful response.
         */
        private var page = 1

        override val loadStrategy = InfiniteLoadStrategy.FORWARD

        override fun clear()
        {
            // The base class empties the items first, then paging restarts from page 1 and the
            // recycler is told to redraw.
            super.clear()
            page = 1
            hasNext = true
            recyclerModel.markDirty()
        }

        override fun fetchNext(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>)
        {
            // The term is read when the request is made, so each fetch uses whatever the search
            // bar holds at that moment.
            NetworkPresenter.getTags(handler,
                                     longArrayOf(post.owningSpaceId),
                                     post.postType,
                                     term = searchBarModel.searchTerm,
                                     page = page,
                                     perPage = 20,
                                     onSuccess = { tagsList: ListData<TagData> -> appendTags(onSuccess, tagsList) },
                                     onError = { error -> onError.accept(error) })
        }

        /** Appends a loaded page of tags (fetchNext's success step). */
        fun appendTags(onSuccess: MNConsumer<Int>, tagsList: ListData<TagData>)
        {
            // The page advances even on an empty response. For example, after pages 1 and 2 load,
            // page is 3; if page 3 comes back empty, hasNext becomes false and page becomes 4.
            page++

            if (tagsList.isNotEmpty())
            {
                items.addAll(tagsList.items.map { Tag.create(it) })
            }
            else
            {
                hasNext = false
            }
            // Reports how many tags arrived, which is 0 on the final, empty page.
            onSuccess.accept(tagsList.size)
        }

        override fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>)
        {
            // The load strategy is forward only, so this reports zero items instead of loading
            // anything.
            Timber.e("Not Supported: Fetch Previous Invoked")
            onSuccess.accept(0)
        }

    }

    val searchResults : SearchResults = SearchResults()

    val titleModel : TitleModel = TitleModel().apply {
        toggleBottomDivider(false)
        setColorStyle(TitleColorStyle.DEFAULT)
        setTitle(R.string.move_post_form_title)
    }

    val searchBarModel : SearchBarModel = SearchBarModel().apply {
        style = DefaultSearchBarStyle()
        // Every new term empties the results, so paging starts over for that term.
        onNewSearchTermListener = MNAction { searchResults.clear() }
        setSearchHint(R.string.move_post_search_hint)
    }

    val recyclerModel : RecyclerModel = RecyclerModel()

    /**
     * Replaced by the fragment from its arguments before the list loads.
     */
    var post : PostCard = PostCard.empty()

    fun signalSpaceClicked(handler: SubscriptionHandler, space : Tag, onPostMoved : MNAction)
    {
        SmallDialog {
            // The fragment passes itself as the handler, which ties the dialog's requests to the
            // fragment's subscriptions.
            MoveThisPostToSpaceDialog(handler, post, space, onPostMoved)
        }.show()
    }

    companion object
}
