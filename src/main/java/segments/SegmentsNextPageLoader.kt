package segments

import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.customfields.services.CustomFieldServiceImpl
import com.syrino.android.features.profile.models.SegmentsPageableModel

/**
 * Next-page loader of a user's segments for one custom field: the page is appended to the
 * model's items and the page counter moves on.
 */
class SegmentsNextPageLoader(val model: SegmentsPageableModel) : suspend () -> PageLoadResult
{
    override suspend fun invoke(): PageLoadResult =
        when (val result = CustomFieldServiceImpl().getCustomFieldSegments(model.userId, model.customFieldId, model.page, PER_PAGE))
        {
            is SimpleResult.Success -> {
                val page = result.data
                model.items.addAll(page.items.map { SegmentImpl(it) })
                model.page++
                PageLoadResult.Success(page.items.size, page.hasMoreItems())
            }
            is SimpleResult.Failure -> PageLoadResult.Error(result.error)
        }

    companion object
    {
        const val PER_PAGE = 25
    }
}
