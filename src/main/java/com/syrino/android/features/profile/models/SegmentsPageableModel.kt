/*
 * Holds one user's segments for a custom field in a list that pages forward only, with a page
 * counter kept in Compose state. replaceAll lets a caller put a complete list in place of the
 * paged one.
 */
package com.syrino.android.features.profile.models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.models.generic.ListIndexablePageableModel

import segments.SegmentsNextPageLoader

class SegmentsPageableModel(
        val userId: Long,
        val customFieldId: Long
) : ListIndexablePageableModel<Segment>()
{
    override val previousPageLoadStrategy: PageLoadStrategy? = null
    override val nextPageLoadStrategy: PageLoadStrategy = PageLoadStrategy(SegmentsNextPageLoader(this))

    var page: Int by mutableIntStateOf(1)

    /**
     * Unlike the search model, this clear leaves the next-page strategy untouched.
     */
    override fun clear() {
        super.clear()
        page = 1
    }

    fun replaceAll(newItems: List<Segment>) {
        clear()
        // After clear() empties the list, this flag marks the replacement list as complete.
        nextPageLoadStrategy.hasMore = false
        items.addAll(newItems)
    }

}
