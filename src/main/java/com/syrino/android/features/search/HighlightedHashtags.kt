/*
 * Loads the highlighted hashtags of one space page by page, forward only, into the inherited items
 * list. The next-page load strategy runs fetchNext, which asks the use case for a page using
 * spaceId and the paginator, moves the paginator on according to its kind, then appends the data
 * and reports the count and whether more may follow. spaceId has to be set before the first load,
 * because while it is -1 or lower a load only empties the list and stops paging.
 */
package com.syrino.android.features.search

import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.data.query.PagePaginator
import com.syrino.android.data.query.Paginator
import com.syrino.android.data.query.PositionPaginator
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCase
import com.syrino.android.features.search.data.HighlightedHashtagData
import timber.log.Timber

class HighlightedHashtags(
    private val paginator: Paginator,
    private val getHighlightedHashtagsUseCase: GetHighlightedHashtagsUseCase
) : ListIndexablePageableModel<HighlightedHashtagData>() {

    /**
     * Paging runs forward only, so there is no previous-page loader.
     */
    override val previousPageLoadStrategy: PageLoadStrategy? = null
    override val nextPageLoadStrategy = PageLoadStrategy { fetchNext() }

    /**
     * -1 means no space is chosen yet, and fetchNext treats any value of -1 or lower the same way.
     */
    var spaceId = -1L

    suspend fun fetchNext(): PageLoadResult {
        // Without a valid space there is nothing to load
        if (spaceId <= -1) {
            items.clear()
            nextPageLoadStrategy.hasMore = false
            return PageLoadResult.NoOp
        }

        val result = getHighlightedHashtagsUseCase(spaceId, paginator)
        return when (result) {
            is SimpleResult.Success -> {
                // The paginator is moved on before the new data is added. With 3 loaded items
                // (lastIndex 2) and 5 new ones, a PositionPaginator gets 7, the last index once
                // they are added. If both counts are 0 it gets -1.
                when (paginator) {
                    is PositionPaginator -> paginator.next(if (count + result.data.size != 0) (items.lastIndex + result.data.size).toLong() else -1L)
                    is PagePaginator -> {
                        // A count of 0 before this page is added marks the first page, so a
                        // PagePaginator starts again from reset before it steps on.
                        if (count == 0) {
                            paginator.reset()
                        }
                        paginator.next()
                    }

                    else -> Timber.w("Unsupported Paginator: ${paginator::class.java.name}")
                }

                val data = result.data
                items.addAll(data)
                // hasMore turns false as soon as an empty page comes back.
                PageLoadResult.Success(count = data.size, hasMore = data.isNotEmpty())
            }

            is SimpleResult.Failure -> {
                val error = result.error
                Timber.d("Failed to query for highlighted hashtags: ${error.message}")

                // On failure the paginator and items are left as they were, so a retry asks for
                // the same page.
                PageLoadResult.Error(error = error)
            }
        }
    }
}
