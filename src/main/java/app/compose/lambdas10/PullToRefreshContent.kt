package app.compose.lambdas10

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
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
    // True renders the grid view and false the list view. Both get the same model, items, spacing
    // (topPadding, in dp) and background (contentSize, a packed Color), so only the layout differs.
    if (isEmptyState) {
        TableOfContentsGridView(
            screenModel = model,
            visibleItems = items,
            spacing = Dp(topPadding),
            background = Color(contentSize.toULong())
        )
    } else {
        TableOfContentsListView(
            screenModel = model,
            visibleItems = items,
            spacing = Dp(topPadding),
            background = Color(contentSize.toULong())
        )
    }
}
