/*
 * Holds one app-wide list of Gif wrappers for one search term and pages through it forward only,
 * via NetworkPresenter.getGifs. Because Gifs is an object, every caller shares the list, the page
 * token, the search term and the end-of-list flag. setSearchTerm resets all of this state and
 * notifies observers. fetchNext then requests the next page with the stored token and term.
 * onSuccess appends the items and advances the token, and onError keeps what was already loaded;
 * each passes the outcome to the caller's consumer.
 */
package com.syrino.android.features.content.gifs.data

import androidx.databinding.BaseObservable
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.gif.TenorGifData
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

object Gifs : BaseObservable(), LegacyIndexablePageableModel<Gif> {
    private val gifs = arrayListOf<Gif>()

    /**
     * Page token from the last response, passed back unchanged on the next fetch; clear() resets
     * it.
     */
    private var nextPage = ""
    private var searchTerm = ""
    /**
     * Becomes false once a fetched page has no items, and true again after clear().
     */
    private var hasMoreItems = true

    override val count: Int
        get() = gifs.size

    override fun getItem(index: Int): Gif {
        return gifs[index]
    }

    /**
     * Gif is a plain class without equals, so indexOf matches only the same instance and returns
     * -1 for an equal but different wrapper.
     */
    override fun getItemPosition(item: Gif): Int {
        return gifs.indexOf(item)
    }

    override val hasNext: Boolean
        get() = hasMoreItems

    override val hasPrevious: Boolean
        get() = false

    override val loadStrategy: InfiniteLoadStrategy
        get() = InfiniteLoadStrategy.FORWARD

    @JvmStatic
    fun setSearchTerm(term: String) {
        // clear() also wipes searchTerm, so it must run before the new term is stored; swapping
        // the two lines would drop the term.
        clear()
        searchTerm = term
        // clear() alone notifies nobody; this call tells the registered observers that the list
        // was reset.
        notifyChange()
    }

    override fun clear() {
        Timber.d("Resetting Gifs List...")
        nextPage = ""
        searchTerm = ""
        hasMoreItems = true
        gifs.clear()
    }

    override fun fetchNext(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) {
        // After an empty page, the consumer gets a count of 0 and no request is made.
        if (!hasNext) {
            Timber.d("Gifs list is fully loaded. Nothing more to paginate.")
            MNCallback.safeInvoke(onSuccess, 0)
            return
        }

        Timber.d("Fetching Page $nextPage of Gifs...")
        NetworkPresenter.getGifs(
            handler,
            nextPage,
            AppConfig.getGifPageSize(),
            searchTerm,
            MNConsumer<TenorGifData> { dto -> Gifs.onSuccess(onSuccess, dto) },
            MNConsumer<CommandError> { error -> Gifs.onError(onError, error) }
        )
    }

    /** A fetched page: appends its gifs and reports how many came. */
    fun onSuccess(onSuccess: MNConsumer<Int>?, dto: TenorGifData) {
        Timber.d("Fetched ${dto.items.size} Gifs...")

        nextPage = dto.nextPage
        // Paging stays open for any non-empty page, even a short one. With a page size of 20, a
        // page of 7 items keeps hasNext true, and only a later page of 0 items ends it.
        hasMoreItems = dto.items.isNotEmpty()

        dto.items.forEach { gifs.add(Gif.create(it)) }

        // The count reported is this page's size, not the list total.
        MNCallback.safeInvoke(onSuccess, dto.items.size)
    }

    /** A failed page fetch. */
    fun onError(onError: MNConsumer<CommandError>?, error: CommandError) {
        Timber.e("Could not perform GIFs fetch: ${error.message}")
        // The page token is reset on failure only while the list is empty, so a retry
        // resumes from the failed page. Gifs already in the list are kept.
        if (gifs.isEmpty()) nextPage = ""
        MNCallback.safeInvoke(onError, error)
    }

    override fun fetchPrevious(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) {
        Timber.e("Not Supported: Fetch Previous Invoked")
        // Always reports an error, matching hasPrevious false and the FORWARD strategy.
        MNCallback.safeInvoke(onError, CommandError.badApplicationState())
    }

    override fun iterator(): Iterator<Gif> {
        // The iterator reads the live ArrayList, so appending a page during iteration makes it
        // throw ConcurrentModificationException.
        return gifs.iterator()
    }
}
