/*
 * Holds a searchable list of segments for one custom field that pages forward only. The next-page
 * strategy wraps a loader built from this model itself. The search term and page number are
 * Compose state, so composables that read them are recomposed when they change.
 */
package com.syrino.android.features.profile.models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.contracts.SearcheableIndexablePageableModel
import com.syrino.android.data.models.generic.ListIndexablePageableModel

import segments.SearchSegmentsNextPageLoader

class SearchSegmentsPageableModel(
        val customFieldId: Long
) : ListIndexablePageableModel<Segment>(), SearcheableIndexablePageableModel<Segment>
{
    override var searchTerm: String by mutableStateOf("")

    /**
     * A null previous strategy means this list never pages backward.
     */
    override val previousPageLoadStrategy: PageLoadStrategy? = null
    override val nextPageLoadStrategy: PageLoadStrategy = PageLoadStrategy(SearchSegmentsNextPageLoader(this))

    /**
     * Items are keyed by their numeric id in string form, so two segments with the same id share
     * one key.
     */
    override fun getItemId(item: Segment): String = item.id.toString()

    var page: Int by mutableIntStateOf(1)

    override fun clear() {
        super.clear()
        // Resetting the page and the next-page strategy together makes the following load begin
        // again from page 1.
        page = 1
        nextPageLoadStrategy.clear()
    }
}
