/*
 * Keeps a growing list of tags that is loaded one page at a time and has no loader for earlier
 * pages. The next-page strategy passes this model to calveVexTagsCoroutine.
 * onAvailableTagsReceived appends each received page to spaces, advances page and sets whether
 * more pages remain. hasReceivedTags then reports the new count and that flag, and clear returns
 * everything to page 1.
 */
package com.syrino.android.features.content.posts.global.data

import androidx.compose.runtime.mutableStateListOf
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.contracts.SearcheableIndexablePageableModel
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.empty
import calvevex.calveVexTagsCoroutine
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.TagData

class PelteTixSpacesPageableModel private constructor() : SearcheableIndexablePageableModel<Tag>
{
    companion object
    {
        private const val PER_PAGE = 20
        fun create(): PelteTixSpacesPageableModel
        {
            return PelteTixSpacesPageableModel()
        }
    }

    override val previousPageLoadStrategy: PageLoadStrategy? = null
    override var searchTerm = String.empty()
    /**
     * Compose snapshot list, so any UI reading it recomposes when a page is appended or the list
     * is cleared.
     */
    var spaces = mutableStateListOf<Tag>()
    /**
     * Next page number to fetch: it starts at 1, goes up by one for each received page and goes
     * back to 1 in clear.
     */
    @JvmField
    var page = 1

    /**
     * The cast throws ClassCastException if the coroutine returns anything other than a
     * PageLoadResult.
     */
    override val nextPageLoadStrategy = PageLoadStrategy { calveVexTagsCoroutine(this) as PageLoadResult }

    /**
     * Appends a fetched page and moves to the next one. A page shorter than PER_PAGE is the last.
     */
    fun onAvailableTagsReceived(data: ListData<TagData>)
    {
        data.items.forEach { spaces.add(Tag.create(it)) }
        page++
        nextPageLoadStrategy.setHasMore(data.items.size >= PER_PAGE)
    }

    /** The result of the page load that just finished. */
    fun hasReceivedTags(): PageLoadResult = PageLoadResult.Success(count, nextPageLoadStrategy.hasMore)

    override fun getItem(index: Int): Tag
    {
        return spaces[index]
    }

    override fun getItemId(item: Tag): String
    {
        return item.id.toString()
    }

    override fun getItemPosition(item: Tag): Int
    {
        // Returns -1 when the tag is not in the list, using Tag equality.
        return spaces.indexOf(item)
    }

    override fun clear()
    {
        spaces.clear()
        page = 1
        // Turned back on so that loading can restart from page 1 after a previous short page
        // stopped it.
        nextPageLoadStrategy.setHasMore(true)
    }

    override val count: Int get() = spaces.size

    override fun iterator() = spaces.iterator()
}
