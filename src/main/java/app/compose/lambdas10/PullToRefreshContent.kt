package app.compose.lambdas10

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.syrino.android.features.course.compose.models.TableOfContentsItemModel
import com.syrino.android.features.course.compose.models.TableOfContentsScreenModel
import com.syrino.android.features.course.compose.screens.TableOfContentsGridView
import com.syrino.android.features.course.compose.screens.TableOfContentsListView

@Composable
fun BoxScope.PullToRefreshContent(
    isEmptyState: Boolean,
    model: TableOfContentsScreenModel,
    items: List<TableOfContentsItemModel>,
    topPadding: Float,
    contentSize: Long
) {
    // True renders the grid view and false the list view. Both get the same model, items, top
    // padding and content size, so only the layout differs.
    if (isEmptyState) {
        TableOfContentsGridView(
            model = model,
            items = items,
            topPadding = topPadding,
            contentSize = contentSize
        )
    } else {
        TableOfContentsListView(
            model = model,
            items = items,
            topPadding = topPadding,
            contentSize = contentSize
        )
    }
}
