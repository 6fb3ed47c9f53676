/*
 * Loads one user's gift transactions, received or sent, page by page from the network into the
 * inherited items list. The next-page strategy calls fetchNext. fetchNext requests the current
 * page with PER_PAGE items and then suspends on a CompletableDeferred until the success or error
 * callback completes it. A successful page advances the counter, appends its items and reports its
 * size and whether more exist. clear and refresh reset the list and counter so loading restarts
 * from page 1.
 */
package com.syrino.android.features.gamification.managers

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.features.gamification.data.GiftTransactionData
import com.syrino.android.features.gamification.data.enums.GiftTransactionType
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The constructor is private, so callers build instances through create.
 */
class GiftTransactionsPageableModel private constructor(val userId: Long, val type: GiftTransactionType) : ListIndexablePageableModel<GiftTransactionData>() {
    /**
     * Page number sent with the next request, starting at 1. Only a successful page advances it,
     * so after an error the next call asks for the same page again.
     */
    private var page = 1

    override val nextPageLoadStrategy: PageLoadStrategy = PageLoadStrategy { fetchNext() }
    /**
     * Null because this list only pages forward.
     */
    override val previousPageLoadStrategy: PageLoadStrategy? = null

    companion object {
        private const val PER_PAGE = 20

        /**
         * The type defaults to RECEIVED when the caller omits it.
         */
        fun create(userId: Long, type: GiftTransactionType = GiftTransactionType.RECEIVED): GiftTransactionsPageableModel {
            return GiftTransactionsPageableModel(userId, type)
        }

        /** Success handler of a received-gifts page: the page is taken in and [deferred] completed. */
        @JvmStatic
        fun onReceivedGiftsLoaded(model: GiftTransactionsPageableModel, deferred: CompletableDeferred<PageLoadResult>, items: ListData<GiftTransactionData>) =
            model.onPageLoaded(deferred, items)

        /** Success handler of a sent-gifts page, the same as the received one. */
        @JvmStatic
        fun onSentGiftsLoaded(model: GiftTransactionsPageableModel, deferred: CompletableDeferred<PageLoadResult>, items: ListData<GiftTransactionData>) =
            model.onPageLoaded(deferred, items)
    }


    private suspend fun fetchNext(): PageLoadResult {
        val deferred = CompletableDeferred<PageLoadResult>()

        // Once the strategy reports no more pages, this returns NoOp without sending any request.
        if (!nextPageLoadStrategy.hasMore) {
            Timber.d("No more items to load.")
            return PageLoadResult.NoOp
        }

        // The two branches differ only in the network call. Their success callbacks advance the
        // page, append any items and complete the deferred.
        when (type) {
            GiftTransactionType.RECEIVED -> {
                NetworkPresenter.getReceivedGifts(FragmentNavigator.getCurrentFragment(), userId, page, PER_PAGE, { items: ListData<GiftTransactionData> ->
                    page += 1
                    if (items.isNotEmpty()) {
                        this.items.addAll(items.items)
                    }
                    // Success carries this page's item count and the list's own has-more flag. For
                    // example, a full page of 20 gives a count of 20 and moves the page from 1 to
                    // 2.
                    deferred.complete(PageLoadResult.Success(items.size, items.hasMoreItems()))
                }, { error -> deferred.complete(PageLoadResult.Error(error)) })
            }
            GiftTransactionType.SENT -> {
                NetworkPresenter.getSentGifts(FragmentNavigator.getCurrentFragment(), userId, page, PER_PAGE, { items: ListData<GiftTransactionData> ->
                    page += 1
                    if (items.isNotEmpty()) {
                        this.items.addAll(items.items)
                    }
                    deferred.complete(PageLoadResult.Success(items.size, items.hasMoreItems()))
                }, { error -> deferred.complete(PageLoadResult.Error(error)) })
            }
        }
        // Suspends until a callback completes the deferred. If neither callback ever runs, this
        // call never returns.
        return deferred.await()
    }

    /**
     * Runs the same steps as the success callbacks in fetchNext, for use by the companion
     * handlers.
     */
    private fun onPageLoaded(deferred: CompletableDeferred<PageLoadResult>, items: ListData<GiftTransactionData>) {
        page += 1
        if (items.isNotEmpty()) {
            this.items.addAll(items.items)
        }
        deferred.complete(PageLoadResult.Success(items.size, items.hasMoreItems()))
    }

    override fun clear() {
        super.clear()

        items.clear()
        page = 1
        nextPageLoadStrategy.clear()
    }

    /** Clears the loaded items and loads the first page again. */
    fun refresh(onComplete: ((PageLoadResult) -> Unit) = {}) {
        // clear runs before the launch, so the first request sees an empty list and page 1.
        // onComplete receives NoOp, Success or Error from the coroutine.
        clear()
        MBApplication.scope.launch {
            onComplete(fetchNext())
        }
    }
}
