package infiniteloadingpreview

import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel

/**
 * The model the infinite-loading previews page through: an in-memory list of numbered items with
 * no earlier pages and a next page that each trigger fills with [pageSize] more items.
 */
fun PreviewInfiniteLoadingModel(pageSize: Int = 10): InfiniteLoadingModel<Int, Int> =
    InfiniteLoadingModel(PreviewPageableModel(pageSize))

private class PreviewPageableModel(private val pageSize: Int) : IndexablePageableModel<Int>
{
    private val items = mutableListOf<Int>()

    override val count: Int
        get() = items.size

    override val nextPageLoadStrategy: PageLoadStrategy = PageLoadStrategy {
        val start = items.size
        items.addAll(start until start + pageSize)
        PageLoadResult.Success(pageSize, true)
    }

    override val previousPageLoadStrategy: PageLoadStrategy? = null

    override fun clear()
    {
        items.clear()
    }

    override fun getItemPosition(item: Int): Int = items.indexOf(item)

    override fun getItem(index: Int): Int = items[index]

    override fun iterator(): Iterator<Int> = items.iterator()
}
