package segments

import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.customfields.services.CustomFieldServiceImpl
import com.syrino.android.features.profile.models.SearchSegmentsPageableModel

/**
 * Next-page loader of a segment search in one custom field, for the model's current search term:
 * the page is appended to the model's items and the page counter moves on.
 */
class SearchSegmentsNextPageLoader(val model: SearchSegmentsPageableModel) : suspend () -> PageLoadResult
{
    override suspend fun invoke(): PageLoadResult =
        when (val result = CustomFieldServiceImpl().searchCustomFieldSegments(model.customFieldId, model.searchTerm, model.page, SegmentsNextPageLoader.PER_PAGE))
        {
            is SimpleResult.Success -> {
                val page = result.data
                model.items.addAll(page.items.map { SegmentImpl(it) })
                model.page++
                PageLoadResult.Success(page.items.size, page.hasMoreItems())
            }
            is SimpleResult.Failure -> PageLoadResult.Error(result.error)
        }
}
