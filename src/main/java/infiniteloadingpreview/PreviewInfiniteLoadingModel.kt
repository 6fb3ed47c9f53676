package infiniteloadingpreview

import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel

/**
 * Model for the infinite list previews: an empty list whose next page loads nothing, so the
 * list keeps showing its footer.
 */
fun PreviewInfiniteLoadingModel(): InfiniteLoadingModel<Int, String> = InfiniteLoadingModel(
    object : ListIndexablePageableModel<String>()
    {
        override val nextPageLoadStrategy: PageLoadStrategy = PageLoadStrategy { PageLoadResult.NoOp }
        override val previousPageLoadStrategy: PageLoadStrategy? = null
    }
)
