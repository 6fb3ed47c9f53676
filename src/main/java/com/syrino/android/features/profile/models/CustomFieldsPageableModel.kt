/*
 * Loads one page per next-page request by calling the network with the current page number, then
 * appends the results and moves the page forward. The callback-based request is bridged into a
 * suspend function that waits for success or error. Only forward paging exists, and clear() goes
 * back to the first page.
 */
package com.syrino.android.features.profile.models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.models.CustomFieldImpl
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.features.customfields.constants.CustomFieldVisiblityType
import com.syrino.android.features.customfields.models.CustomField
import kotlinx.coroutines.CompletableDeferred

/**
 * A user's custom profile fields of one visibility, paged forward. Unanswered fields are left out
 * unless showUnansweredFields; badge and tag fields come only with includeTags; displayOnlyPos
 * fetches every segment of each field rather than the first few.
 */
class CustomFieldsPageableModel(
    val userId: Long,
    val showUnansweredFields: Boolean,
    val visibilityType: CustomFieldVisiblityType,
    val includeTags: Boolean,
    val displayOnlyPos: Boolean = false,
) : ListIndexablePageableModel<CustomField>()
{
    /**
     * Compose state, so Compose readers see the page counter change.
     */
    var page: Int by mutableIntStateOf(1)

    /**
     * Null means no backward paging.
     */
    override val previousPageLoadStrategy: PageLoadStrategy? = null
    override val nextPageLoadStrategy: PageLoadStrategy = PageLoadStrategy { fetchNextPage() }

    override fun clear() {
        super.clear()
        // Must follow super.clear() so the next load starts again at page 1 with an empty list.
        page = 1
    }

    private suspend fun fetchNextPage(): PageLoadResult {
        // Completed exactly once, by either the success or the error callback; await suspends
        // until then.
        val deferred = CompletableDeferred<PageLoadResult>()
        NetworkPresenter.getCustomFields(
            FragmentNavigator.getSubscriptionHandler(),
            userId,
            includeTags,
            visibilityType,
            !showUnansweredFields,
            page,
            PAGE_SIZE,
            SEGMENTS_PER_FIELD,
            displayOnlyPos,
            { data ->
                items.addAll(data.items.map { CustomFieldImpl(userId, it) })
                // Advanced only on success; after an error the same page is requested again next
                // time.
                page += 1
                // A full page means there may be more. With 25 items another load follows, even if
                // it then returns 0; 24 items stop paging.
                val hasMore = data.items.size >= PAGE_SIZE
                // Updates the strategy so the list stops asking for pages once a short page
                // arrives.
                nextPageLoadStrategy.hasMore = hasMore
                deferred.complete(PageLoadResult.Success(data.items.size, hasMore))
            },
            { error -> deferred.complete(PageLoadResult.Error(error)) }
        )
        return deferred.await()
    }

    companion object {
        private const val PAGE_SIZE = 25
        private const val SEGMENTS_PER_FIELD = 10
    }
}
